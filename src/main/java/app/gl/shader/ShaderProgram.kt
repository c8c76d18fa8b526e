/*
 * Builds one OpenGL ES 2.0 program from raw-resource shader sources and caches uniform locations
 * and last-set values so unchanged uniforms are not uploaded again. load reads and compiles the
 * vertex shader, then the fragment shader, attaches both, binds attribute locations and links. It
 * then detaches and deletes the shader objects, leaving only the program. Any failure deletes
 * whatever was created and returns false. Every call issues GL commands, so it needs a current GL
 * context on the calling thread. setUniform writes to whichever program is bound, so use must be
 * called first.
 */
package app.gl.shader

import android.content.Context
import android.graphics.PointF
import android.opengl.GLES20
import app.fragment.ShaderResources
import app.util.ArgbColor
import app.util.alpha
import app.util.blue
import app.util.green
import app.util.red
import app.visualizer.gl.GlErrorChecker
import timber.log.Timber

// Implementation of the OpenGL ES 2.0 shader wrapper class.
class ShaderProgram(private val context: Context) {

    /**
     * Zero means there is no program: deleteShaders resets it to 0 and use then does nothing.
     */
    private var programId = 0
    /**
     * Only found locations are cached, so a name that returns -1 is queried again on each
     * setUniform.
     */
    private val uniformLocations = mutableMapOf<String, Int>()
    private var shaderName: String = ""
    /**
     * Nonzero only from creation in compileShader until the deletion after linking or on failure;
     * deleteShaders relies on this.
     */
    private var vertexShaderId = 0
    private var fragmentShaderId = 0
    /**
     * Last value sent for each uniform name, compared with equals to skip re-uploading an
     * unchanged value.
     */
    private var uniformValues: MutableMap<String, Any> = mutableMapOf()

    // Loads and links shaders.
    fun load(name: String, attributeBindings: Map<Int, String>): Boolean {
        shaderName = name
        // The program is created before any source is read, so deleteShaders on a later failure
        // frees it as well.
        programId = GLES20.glCreateProgram()

        // Only the exact name AUDIO_METER selects the audio shaders; any other name, such as
        // NOISE_PARTICLES, gets the noise shaders.
        val vertexCode = if (name == "AUDIO_METER") readShaderSource(ShaderResources.audioVertex)
        else readShaderSource(ShaderResources.noiseVertex)
        if (vertexCode == null) {
            Timber.e("$name vertex shader does not exist.")
            deleteShaders()
            return false
        }

        val vertexSuccess = compileShader(GLES20.GL_VERTEX_SHADER, vertexCode)
        if (!vertexSuccess) {
            Timber.e("$name vertex shader compilation failed.")
            deleteShaders()
            return false
        }

        val fragmentCode = if (name == "AUDIO_METER") readShaderSource(ShaderResources.audioFragment)
            else readShaderSource(ShaderResources.noiseFragment)
        if (fragmentCode == null) {
            Timber.e("$name fragment shader does not exist.")
            deleteShaders()
            return false
        }

        val fragmentSuccess = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentCode)
        if (!fragmentSuccess) {
            Timber.e("$name fragment shader compilation failed.")
            deleteShaders()
            return false
        }

        GLES20.glAttachShader(programId, vertexShaderId)
        GLES20.glAttachShader(programId, fragmentShaderId)

        // Attribute bindings only take effect at link time, so they must be set before
        // linkProgram.
        attributeBindings.forEach { binding -> bindAttribute(binding.key, binding.value) }

        val linkSuccess = linkProgram(programId)
        // On a link failure, deleteShaders frees both attached shaders and the program.
        if (!linkSuccess) {
            Timber.e("Failed to link program: $programId")
            deleteShaders()
            return false
        }

        // After a successful link the program no longer needs its shader objects, so detaching and
        // deleting them frees GL memory without affecting the program.
        if (vertexShaderId != 0) {
            GLES20.glDetachShader(programId, vertexShaderId)
            GLES20.glDeleteShader(vertexShaderId)
            vertexShaderId = 0
        }
        if (fragmentShaderId != 0) {
            GLES20.glDetachShader(programId, fragmentShaderId)
            GLES20.glDeleteShader(fragmentShaderId)
            fragmentShaderId = 0
        }

        Timber.d("$shaderName shader loading finished")

        return true
    }

    // Bind an attribute to a vertex element.
    private fun bindAttribute(position: Int, name: String) {
        GLES20.glBindAttribLocation(programId, position, name)
    }

    // Reads shader code from a raw resource folder.
    private fun readShaderSource(shader: Int): String? {
        // Reads the stream in one read into a buffer sized by available(); any exception is logged
        // and becomes null, which load reports as a missing shader.
        return try {
            context.resources.openRawResource(shader).use { inputStream ->
                val result = ByteArray(inputStream.available())
                inputStream.read(result)
                String(result)
            }
        } catch (e: Exception) {
            Timber.e(e, "Can't read shader code from raw folder.")
            return null
        }
    }

    // Compiles the provided shader source.
    private fun compileShader(type: Int, shaderCode: String): Boolean {
        // The new id is stored in the matching field at once, so deleteShaders can free it if a
        // later step fails.
        val shaderId = when (type) {
            GLES20.GL_VERTEX_SHADER -> {
                GLES20.glCreateShader(type).also { vertexShaderId = it }
            }
            else -> {
                GLES20.glCreateShader(type).also { fragmentShaderId = it }
            }
        }

        if (shaderId != 0) {
            GLES20.glShaderSource(shaderId, shaderCode)
            GLES20.glCompileShader(shaderId)

            val error = getShaderError(shaderId)
            if (error != null) {
                Timber.e("Shader error: $error")
                GLES20.glDeleteShader(shaderId)
                // Clearing the field after deletion keeps deleteShaders from deleting the same id
                // a second time.
                if (type == GLES20.GL_VERTEX_SHADER) vertexShaderId = 0 else fragmentShaderId = 0
                return false
            }
        }
        return true
    }

    // Collects problems of the provided shader.
    private fun getShaderError(shader: Int): String? {
        val status = IntArray(1)
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
        // Returns the info log only when GL_COMPILE_STATUS is GL_FALSE; null means the compile
        // succeeded.
        return if (status[0] == GLES20.GL_FALSE) GLES20.glGetShaderInfoLog(shader) else null
    }

    // Links a program with OpenGL ES 2.0.
    private fun linkProgram(program: Int): Boolean {
        val status = IntArray(1)
        GLES20.glLinkProgram(program)
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0)
        // Any link status other than GL_FALSE counts as success.
        return status[0] != GLES20.GL_FALSE
    }

    // Deletes all shaders and program from an OpenGL ES 2.0 application.
    private fun deleteShaders() {
        if (vertexShaderId != 0) {
            GLES20.glDeleteShader(vertexShaderId)
            vertexShaderId = 0
        }
        if (fragmentShaderId != 0) {
            GLES20.glDeleteShader(fragmentShaderId)
            fragmentShaderId = 0
        }
        if (programId != 0) {
            GLES20.glDeleteProgram(programId)
            programId = 0
        }
    }

    // Sets a shader uniform of the provided name and value.
    fun <T> setUniform(name: String, value: T) {
        val location = getUniformLocation(name)

        // Only a uniform with a known location can be skipped. For example, setting the Float 0.5
        // twice uploads it once. With a -1 location, the upload is always attempted, and GL
        // ignores it.
        if (location != -1) {
            if (uniformValues[name] != null &&
                uniformValues[name] == value) {
                return
            }
        }

        // A Double is narrowed to Float because ES 2.0 uniforms are single precision. An
        // unsupported type only logs an error but still passes through the error check and is
        // cached below.
        when (value) {
            is Int -> GLES20.glUniform1i(location, value)
            is Float -> GLES20.glUniform1f(location, value)
            is Double -> GLES20.glUniform1f(location, value.toFloat())
            is ArgbColor -> {
                // Normalize values to [0f, 1f].
                val redInterval = value.red.toFloat() / 255f
                val greenInterval = value.green.toFloat() / 255f
                val blueInterval = value.blue.toFloat() / 255f
                val alphaInterval = value.alpha.toFloat() / 255f
                // Channels are 0..255 integers divided by 255, so a red of 128 becomes about 0.502
                // and 255 becomes 1.0.
                GLES20.glUniform4f(location, redInterval, greenInterval, blueInterval, alphaInterval)
            }
            is PointF -> GLES20.glUniform2f(location, value.x, value.y)
            else -> Timber.e("Unknown uniform type. $value")
        }

        GlErrorChecker.checkGlError("set_uniform_${name}_${shaderName}_shader")

        // Recorded even for an unsupported type, so sending the same value again to a found
        // location returns early.
        uniformValues[name] = value as Any
    }

    // Returns the uniform location of the provided name, caching found locations.
    private fun getUniformLocation(name: String): Int {
        val location = uniformLocations[name]
        if (location != null) {
            return location
        } else {
            // glGetUniformLocation returns -1 for a name that is not an active uniform in the
            // linked program.
            val uniformLocation = GLES20.glGetUniformLocation(programId, name)
            GlErrorChecker.checkGlError("get_uniform_location_${name}_shader_$shaderName")

            if (uniformLocation != -1) {
                uniformLocations[name] = uniformLocation
            } else {
                Timber.i("Location for $name uniform in $shaderName shader is -1")
            }

            return uniformLocation
        }
    }

    // Tells OpenGL to use this program when rendering.
    fun use() {
        // After release or a failed load, programId is 0, so nothing is bound.
        if (programId != 0) GLES20.glUseProgram(programId)
    }

    // Removes the program from OpenGL.
    fun release() = deleteShaders()
}
