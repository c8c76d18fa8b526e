/*
 * Renders a field of random points through the noise-particles shader and fades it by a
 * transparency uniform. Construction acquires the shader, builds the vertex buffer and pushes the
 * starting uniforms; each setter changes one parameter and either sends it straight to the shader
 * or rebuilds the buffer. Each frame, update(time) advances any fade, and draw(time) binds the
 * buffer and draws the points, skipping everything while transparency is 1, the fully hidden end
 * of the fade.
 */
package app.particles

import android.graphics.PointF
import android.opengl.GLES20.GL_FLOAT
import android.opengl.GLES20.GL_POINTS
import android.opengl.GLES20.glDisableVertexAttribArray
import android.opengl.GLES20.glDrawArrays
import android.opengl.GLES20.glEnableVertexAttribArray
import android.opengl.GLES20.glVertexAttribPointer
import app.gl.shader.ShaderManager
import app.gl.shader.ShaderType
import app.logging.Logger
import app.particles.ShaderAttribute.POINT_SIZE
import app.particles.ShaderAttribute.POSITION
import app.particles.ShaderAttribute.RESOLUTION
import app.particles.ShaderAttribute.SPEED_FACTOR
import app.particles.ShaderAttribute.TIME
import app.particles.ShaderAttribute.TRANSPARENCY
import app.visualizer.gl.GlErrorChecker
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

class NoiseParticles(private val shadersManager: ShaderManager) {

    private var state: ParticleState = ParticleState.NONE
    private var vertexBuffer: FloatBuffer? = null
    /**
     * Serves both as the location bound to the position attribute name when the shader is acquired
     * and as the attribute index in draw.
     */
    private var positionLocation: Int = 0

    /**
     * Ranges from 0 to 1; a SHOW fade drives it towards 0, a HIDE fade towards 1.
     */
    private var transparency: Float = 1f

    private var particleCount: Int = 600
    private var pointSize: Float = 0f
    private var speedFactor: Float = 0.15f
    private var resolution: PointF = PointF()

    private var startTime = 0.0
    private var endTime = 0.0

    init {
        loadShader()
    }

    private fun isFading(): Boolean = transparency < 1f

    /**
     * Fills the vertex buffer with random data. Every vector has 4 components.
     */
    private fun initVertexData(number: Int) {
        // Example: 600 particles give 2400 random values in [0, 1), stored in a direct
        // native-order buffer of 9600 bytes so GL can read it.
        val data = (1..number * 4).map { Math.random().toFloat() }
        val buffer = ByteBuffer.allocateDirect(data.size * Float.SIZE_BYTES).apply {
            order(ByteOrder.nativeOrder())
        }
        val vertexBuffer = buffer.asFloatBuffer().apply {
            put(data.toFloatArray())
            // Rewinds so GL reads from the first vertex.
            position(0)
        }
        this.vertexBuffer = vertexBuffer
    }

    private fun loadShader() {
        val map = mapOf(positionLocation to POSITION.label)
        // A failed acquire is only logged; the setup below still runs.
        if (!shadersManager.acquire(ShaderType.NOISE_PARTICLES, map)) {
            Logger.error("Error loading noise particles shader")
        }

        GlErrorChecker.checkGlError("load_particles_shader")

        applyParticleCount(particleCount)
        applyPointSize(pointSize)
        applySpeedFactor(speedFactor)
    }

    private fun applyPointSize(size: Float) {
        shadersManager.setUniform(ShaderType.NOISE_PARTICLES, POINT_SIZE.label, size)
    }

    private fun applyParticleCount(number: Int) {
        initVertexData(number)
    }

    private fun applyUniforms(time: Double) {
        shadersManager.setUniform(ShaderType.NOISE_PARTICLES, TIME.label, time)
        shadersManager.setUniform(ShaderType.NOISE_PARTICLES, TRANSPARENCY.label, transparency)
    }

    private fun applySpeedFactor(speedFactor: Float) {
        shadersManager.setUniform(ShaderType.NOISE_PARTICLES, SPEED_FACTOR.label, speedFactor)
    }

    private fun updateFade(time: Double) {
        if (state != ParticleState.NONE && startTime != 0.0 && endTime != 0.0) {
            // Fade progress example: start 10, end 12, time 11 gives 0.5, which SHOW turns into a
            // falling transparency of 0.5 and HIDE into a rising one. At or past the end the fade
            // snaps to its final value and the state returns to NONE.
            if (endTime > time) {
                val newTransparency = ((time - startTime) / (endTime - startTime)).toFloat()
                transparency = if (state == ParticleState.SHOW) 1f - newTransparency else newTransparency
            } else {
                transparency = if (state == ParticleState.SHOW) 0f else 1f
                state = ParticleState.NONE
            }
        }
    }

    fun release() {
        shadersManager.release(ShaderType.NOISE_PARTICLES)
        GlErrorChecker.checkGlError("Noise particles deinit")
    }

    fun draw(time: Double) {
        if (isFading().not()) return

        try {
            shadersManager.useShader(ShaderType.NOISE_PARTICLES)

            glEnableVertexAttribArray(positionLocation)

            // Four floats per vertex with a 16-byte stride, matching the layout built in
            // initVertexData.
            glVertexAttribPointer(positionLocation, 4, GL_FLOAT, false, 16, vertexBuffer)

            applyUniforms(time)

            // The count must not exceed the vertices in vertexBuffer, which setParticleCount keeps
            // in step.
            glDrawArrays(GL_POINTS, 0, particleCount)
            glDisableVertexAttribArray(positionLocation)
        } catch (e: Exception) {
            // Errors are logged, and the GL error check below still runs.
            Logger.error("Noise particles draw failed: $e")
        }

        GlErrorChecker.checkGlError("draw_particles")
    }

    fun setPointSize(value: Float) {
        // Example: a value of 6 is stored and sent as 2.
        pointSize = value / 3f
        applyPointSize(pointSize)
    }

    fun setParticleCount(value: Int) {
        particleCount = value
        applyParticleCount(particleCount)
    }

    fun setSpeedFactor(value: Float) {
        speedFactor = value
        applySpeedFactor(speedFactor)
    }

    fun setResolution(width: Float, height: Float) {
        resolution = PointF(width, height)
        shadersManager.setUniform(ShaderType.NOISE_PARTICLES, RESOLUTION.label, resolution)
    }

    fun update(time: Double) {
        updateFade(time)
    }
}
