/*
 * Renders an audio level meter as one full-screen quad drawn with the AUDIO_METER shader, whose
 * look is driven by uniforms. Construction acquires the shader, loads the noise texture and pushes
 * the stored colours and mountain heights. Each setter stores its value and, where it has a
 * uniform, pushes it at once. setLevelDb maps a dB level to a 0..1 target, and each update() call
 * moves the shown value and the clipping tint alpha one step towards their targets. draw() then
 * pushes time, the shown value and the tint alpha, and draws the quad.
 */
package gl.audiometer

import android.graphics.Color
import android.graphics.PointF
import android.opengl.GLES20.GL_FLOAT
import android.opengl.GLES20.GL_TRIANGLES
import android.opengl.GLES20.GL_UNSIGNED_SHORT
import android.opengl.GLES20.glDisableVertexAttribArray
import android.opengl.GLES20.glDrawElements
import android.opengl.GLES20.glEnableVertexAttribArray
import android.opengl.GLES20.glVertexAttribPointer
import app.gl.shader.ShaderManager
import app.gl.shader.ShaderType.AUDIO_METER
import app.gl.texture.TextureId.AUDIO_METER_TEXTURE
import app.gl.texture.TextureLoader
import app.logging.Logger
import app.util.ArgbColor
import app.visualizer.gl.GlErrorChecker.checkGlError
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.ShortBuffer
import kotlin.math.abs
import kotlin.math.min

class AudioMeterRenderer(
    private val shadersManager: ShaderManager,
    private val textureManager: TextureLoader
) {
    private var startColor = ArgbColor(0)
    private var endColor = ArgbColor(0)
    private var clippingTintColor = ArgbColor(Color.argb(128, 255, 0, 0))

    /**
     * levelDb is the last level given and targetRms its mapped value; currentRms is the value
     * shown, and rmsStep is the per-update increment, which stays zero until stepRms works it out
     * for a new target.
     */
    private var levelDb = 0f
    private var currentRms = 0f
    private var targetRms = 0f
    private var rmsStep = 0f

    /**
     * Breakpoints of the dB mapping: a level at lowThresholdDb maps to lowOutput, and a level at
     * highThresholdDb maps to highOutput.
     */
    private var lowThresholdDb = -30f
    private var highThresholdDb = -9f
    private val lowOutput = 0.2f
    private val highOutput = 0.6f

    private var minMountainHeight = 0f
    private var maxMountainHeight = 0.15f

    /**
     * Clipping tint opacity in 0..1, which ramps towards 1 while fadingIn is true and towards 0
     * otherwise.
     */
    private var clippingTintAlpha = 0f
    private var fadingIn = false

    private var resolution = PointF()
    /**
     * Stays 0. It is paired with the position attribute name when the shader is acquired, and draw
     * uses it as the attribute index.
     */
    private var positionLocation = 0

    init {
        loadShaderAndUniforms()
    }

    /**
     * The loaded texture value goes to the noiseTex uniform; if loading fails, the error is logged
     * and the renderer carries on without the texture.
     */
    private fun loadAudioMeterTexture() {
        try {
            applyNoiseTexture(textureManager.load(AUDIO_METER_TEXTURE))
            checkGlError("load_audio_meter_texture")
        } catch (e: Exception) {
            Logger.error("Audio meter texture loading failed: $e")
        }
    }

    // Piecewise-linear mapping of the level, clamped to [-60, 0] dB, onto 0..1.
    private fun mapLevelToRms(): Float {
        val clampedDb = maxOf(-60f, min(levelDb, 0f))

        // With the default thresholds, -45 dB gives 15/30*0.2 = 0.1, -20 dB gives 0.2 + 10/21*0.4
        // ≈ 0.39 and -3 dB gives 0.6 + 6/9*0.4 ≈ 0.87. The segments meet at 0.2 for -30 dB and at
        // 0.6 for -9 dB.
        return when {
            clampedDb < lowThresholdDb -> (clampedDb - -60f) / (lowThresholdDb - -60f) * lowOutput
            clampedDb > highThresholdDb -> highOutput + (clampedDb - highThresholdDb) / (0f - highThresholdDb) * (1 - highOutput)
            else -> lowOutput + (clampedDb - lowThresholdDb) / (highThresholdDb - lowThresholdDb) * (highOutput - lowOutput)
        }
    }

    /**
     * Runs from init, so the shader is acquired before any uniform is set on it. A failed acquire
     * is only logged, and the uniform pushes still run.
     */
    private fun loadShaderAndUniforms() {
        val map = mapOf(
            (positionLocation) to VertexAttribute.POSITION.getName,
        )
        when (shadersManager.acquire(AUDIO_METER, map)) {
            true -> Unit
            else -> Logger.error("Error loading audio meter shader")
        }
        checkGlError("load_audio_meter_shader")

        loadAudioMeterTexture()

        // Pushes the current field values, so the shader starts with the defaults.
        applyStartColor(startColor)
        applyEndColor(endColor)
        applyClippingTintColor(clippingTintColor)
        applyMinMountainHeight(minMountainHeight)
        applyMaxMountainHeight(maxMountainHeight)
    }

    /**
     * Only these values change every frame; the others are pushed when their setters run.
     */
    private fun pushFrameUniforms(time: Double) {
        shadersManager.setUniform(AUDIO_METER, AudioMeterUniform.TIME.getName, time)
        shadersManager.setUniform(AUDIO_METER, AudioMeterUniform.RMS.getName, currentRms)
        shadersManager.setUniform(AUDIO_METER, AudioMeterUniform.CLIPPING_TINT_ALPHA.getName, clippingTintAlpha)
    }

    private fun applyEndColor(color: ArgbColor) {
        shadersManager.setUniform(AUDIO_METER, AudioMeterUniform.END_COLOR.getName, color)
    }

    private fun applyStartColor(color: ArgbColor) {
        shadersManager.setUniform(AUDIO_METER, AudioMeterUniform.START_COLOR.getName, color)
    }

    private fun applyClippingTintColor(color: ArgbColor) {
        shadersManager.setUniform(AUDIO_METER, AudioMeterUniform.CLIPPING_TINT_COLOR.getName, color)
    }

    private fun applyMinMountainHeight(height: Float) {
        shadersManager.setUniform(AUDIO_METER, AudioMeterUniform.MIN_MOUNTAIN_HEIGHT.getName, height)
    }

    private fun applyMaxMountainHeight(height: Float) {
        shadersManager.setUniform(AUDIO_METER, AudioMeterUniform.MAX_MOUNTAIN_HEIGHT.getName, height)
    }

    // Moves the displayed value towards the target in about six equal steps.
    private fun stepRms() {
        if (currentRms == targetRms) return
        // The step is worked out once per target, because setLevelDb and reset clear it; for
        // example, going from 0 towards 0.39 gives a step of 0.065.
        if (rmsStep == 0f) {
            rmsStep = (targetRms - currentRms) / 6
        }

        // Snaps to the target once less than one step remains, so the value cannot overshoot the
        // target or stop just short of it.
        if (abs(targetRms - currentRms) < abs(rmsStep)) {
            currentRms = targetRms
        } else {
            currentRms += rmsStep
        }
    }

    private fun applyNoiseTexture(height: Int) {
        shadersManager.setUniform(AUDIO_METER, AudioMeterUniform.NOISE_TEX.getName, height)
    }

    /**
     * Fading in takes 19 update calls to go from 0 to 1, and fading out takes 63 calls to go from
     * 1 to 0, with the value clamped at both ends.
     */
    private fun stepClippingAlpha() {
        if (!fadingIn && clippingTintAlpha <= 0f) return
        if (fadingIn && clippingTintAlpha >= 1f) return

        if (fadingIn) {
            clippingTintAlpha += 1f / 19f
            if (clippingTintAlpha >= 1f) {
                clippingTintAlpha = 1f
            }
        } else {
            clippingTintAlpha -= 1f / 63f
            if (clippingTintAlpha <= 0f) {
                clippingTintAlpha = 0f
            }
        }
    }

    fun release() {
        shadersManager.release(AUDIO_METER)
        checkGlError("Audio meter deinit")
    }

    /**
     * Draws with the values last stepped by update. Any exception is logged, and the GL error
     * check runs either way.
     */
    fun draw(time: Double) {
        try {
            shadersManager.useShader(AUDIO_METER)

            // The position attribute is enabled only around this draw call and is disabled again
            // after it.
            glEnableVertexAttribArray(positionLocation)
            glVertexAttribPointer(
                    positionLocation,
                    COORDINATES_PER_VERTEX,
                    GL_FLOAT,
                    false,
                    VERTEX_STRIDE_BYTES,
                    VERTEX_BUFFER
            )

            pushFrameUniforms(time)

            glDrawElements(
                    GL_TRIANGLES,
                    QUAD_INDICES.size,
                    GL_UNSIGNED_SHORT,
                    INDEX_BUFFER
            )

            glDisableVertexAttribArray(positionLocation)
        } catch (e: Exception) {
            Logger.error("Audio meter draw failed: $e")
        }
        checkGlError("draw_audio_meter")
    }

    /**
     * setLevelDb(-60) maps to a target of 0. currentRms is kept, so the meter steps down to zero
     * instead of jumping there.
     */
    fun reset() {
        targetRms = 0f
        rmsStep = 0f

        setLevelDb(-60f)
    }

    fun setEndColor(value: ArgbColor) {
        endColor = value
        applyEndColor(value)
    }

    fun setStartColor(value: ArgbColor) {
        startColor = value
        applyStartColor(value)
    }

    fun setClippingTintColor(value: ArgbColor) {
        clippingTintColor = value
        applyClippingTintColor(value)
    }

    fun setFadingIn(fadingIn: Boolean) {
        this.fadingIn = fadingIn
    }

    fun setMaxMountainHeight(value: Float) {
        maxMountainHeight = value
        applyMaxMountainHeight(value)
    }

    fun setMinMountainHeight(value: Float) {
        minMountainHeight = value
        applyMinMountainHeight(value)
    }

    fun setLevelDb(value: Float) {
        levelDb = value
        targetRms = mapLevelToRms()
        rmsStep = 0f
    }

    /**
     * Threshold changes take effect on the next setLevelDb call, because targetRms is not
     * recomputed here.
     */
    fun setLowThresholdDb(value: Float) {
        lowThresholdDb = value
    }

    fun setHighThresholdDb(value: Float) {
        highThresholdDb = value
    }

    fun setResolution(width: Float, height: Float) {
        resolution = PointF(width, height)
        with(shadersManager) {
            setUniform(AUDIO_METER, AudioMeterUniform.RESOLUTION.getName, (resolution))
        }
    }

    /**
     * Advances one step per call, so the animation speed depends on how often the caller calls
     * this, not on the time passed to draw.
     */
    fun update() {
        stepRms()
        stepClippingAlpha()
    }

    companion object {
        private const val FLOAT_BYTES = 4
        private const val SHORT_BYTES = 2
        private const val COORDINATES_PER_VERTEX = 3
        /**
         * Each vertex is three floats of four bytes each.
         */
        private const val VERTEX_STRIDE_BYTES = 12

        /**
         * The four corners of a quad spanning clip space from -1 to 1, at z = 0.
         */
        private val QUAD_VERTICES = floatArrayOf(
            -1f, 1f, 0f,
            -1f, -1f, 0f,
            1f, -1f, 0f,
            1f, 1f, 0f
        )

        /**
         * Two triangles, 0-1-2 and 0-2-3, which together cover the quad.
         */
        private val QUAD_INDICES = shortArrayOf(
            0,
            1,
            2,
            0,
            2,
            3
        )

        /**
         * GL reads these buffers outside the Java heap, so they are allocated direct and in native
         * byte order.
         */
        private val VERTEX_BYTES: ByteBuffer =
                ByteBuffer.allocateDirect(QUAD_VERTICES.size * FLOAT_BYTES)
                .order(ByteOrder.nativeOrder())

        private val VERTEX_BUFFER: FloatBuffer =
            VERTEX_BYTES.asFloatBuffer().apply {
                // position(0) rewinds the buffer after put, so GL reads from the first vertex.
                put(QUAD_VERTICES)
                position(0)
            }

        private val INDEX_BYTES: ByteBuffer =
                ByteBuffer.allocateDirect(QUAD_INDICES.size * SHORT_BYTES)
                .order(ByteOrder.nativeOrder())

        private val INDEX_BUFFER: ShortBuffer =
            INDEX_BYTES.asShortBuffer().apply {
                put(QUAD_INDICES)
                position(0)
            }
    }
}
