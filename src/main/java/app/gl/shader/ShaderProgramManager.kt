/*
 * Shares one ShaderProgram per ShaderType among callers by counting acquisitions. It also tracks
 * which type is bound, so glUseProgram runs only when the type changes. acquire loads a program on
 * first use and sets its count to 1; later calls only increment the count. release decrements it,
 * and when the last holder lets go, it deletes the program and unbinds it if it was current.
 * setUniform binds the target program before delegating, because GL uniform calls apply to the
 * bound program. A failed load stores nothing, so the next acquire tries again.
 */
package app.gl.shader

import android.content.Context
import android.opengl.GLES20
import app.visualizer.gl.GlErrorChecker

class ShaderProgramManager(private val context: Context) : ShaderManager {
    private val programs = mutableMapOf<ShaderType, ShaderProgram>()
    private val useCounts = mutableMapOf<ShaderType, Int>()
    private var currentShader: ShaderType? = null

    override fun acquire(shader: ShaderType, attributeBindings: Map<Int, String>): Boolean {
        if (programs[shader] == null) {
            val shaderProgram = ShaderProgram(context)
            val loaded = shaderProgram.load(shader.name, attributeBindings)
            if (!loaded) return false
            programs[shader] = shaderProgram
            useCounts[shader] = 1
            return true
        } else {
            val useCount = useCounts[shader]
            if (useCount != null) {
                useCounts[shader] = useCount + 1
            }
            return true
        }
    }

    override fun <T> setUniform(shader: ShaderType, name: String, value: T) {
        val shaderProgram = programs[shader]
        if (shaderProgram == null) {
            // Shader is not loaded.
        } else {
            useShader(shader)
            shaderProgram.setUniform(name, value)
        }
    }

    override fun release(shader: ShaderType) {
        val useCount = useCounts[shader]
        if (useCount == null) {
            // Shader is not loaded.
        } else {
            useCounts[shader] = useCount - 1
            // useCount holds the value before the decrement, so 1 means this was the last holder;
            // after two acquires, only the second release deletes the program.
            if (useCount == 1) {
                programs[shader]?.release()
                programs.remove(shader)
                if (shader == currentShader) {
                    switchShader(null)
                }
            }
        }
    }

    override fun useShader(shader: ShaderType) {
        switchShader(shader)
    }

    private fun switchShader(newShader: ShaderType?) {
        when (currentShader == newShader) {
            true -> {
                // Shader is already in use.
            }
            false -> {
                val shaderProgram = newShader?.let { programs[newShader] }
                if (shaderProgram != null) {
                    shaderProgram.use()
                } else {
                    GLES20.glUseProgram(0)
                }
                GlErrorChecker.checkGlError("use_shader_$currentShader")
            }
        }
        currentShader = newShader
    }
}
