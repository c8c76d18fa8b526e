/*
 * Renders an audio meter and a particle field onto a GLSurfaceView with a transparent clear
 * colour. onSurfaceCreated builds both sub-renderers, sets blend state and then notifies
 * listeners. onSurfaceChanged sets the viewport and projection. Each onDrawFrame advances both
 * renderers with seconds since construction, then draws the meter (only while isEnabled) and then
 * the particles on top. The public setters forward to one sub-renderer and are silently dropped
 * until onSurfaceCreated has run.
 */
package app.visualizer.gl

import android.content.Context
import android.graphics.PointF
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import app.fragment.R
import app.gl.shader.ShaderProgramManager
import app.gl.texture.GlTextureLoader
import app.particles.NoiseParticles
import app.util.ArgbColor
import gl.audiometer.AudioMeterRenderer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class GlVisualizerRenderer(private val context: Context) : GLSurfaceView.Renderer {
    companion object {
        /**
         * Column-major 4x4 matrices as android.opengl.Matrix expects; being in the companion, one
         * set is shared by every instance.
         */
        private val mvpMatrix = FloatArray(16)
        private val viewMatrix = FloatArray(16)
        private val projectionMatrix = FloatArray(16)
    }

    private lateinit var audioMeterRenderer: AudioMeterRenderer
    private lateinit var noiseParticlesRenderer: NoiseParticles
    private val shaderProgramLoader = ShaderProgramManager(context.applicationContext)
    private val textureLoader = GlTextureLoader(context.applicationContext)
    private val listeners = mutableListOf<Listener>()
    /**
     * Time origin for elapsedSeconds; it is not reset when the surface is recreated, so animation
     * time keeps running across pauses.
     */
    private var startTimeMillis = System.currentTimeMillis()
    private var surfaceSize = PointF()

    /**
     * Only gates drawing of the meter; both renderers keep updating, and particles keep drawing,
     * while it is false.
     */
    var isEnabled = true
        set(value) {
            field = value
        }

    /** Set once the renderers have been created in onSurfaceCreated(). */
    var isSurfaceReady = false
        private set

    /**
     * True only after onSurfaceCreated has assigned both lateinit renderers; reading either before
     * that would throw UninitializedPropertyAccessException.
     */
    private val isInitialized: Boolean
        get() = ::audioMeterRenderer.isInitialized && ::noiseParticlesRenderer.isInitialized

    fun addListener(listener: Listener) {
        listeners += listener
    }

    fun release() {
        if (!isInitialized) return

        audioMeterRenderer.release()
        noiseParticlesRenderer.release()
    }

    fun removeListener(listener: Listener) {
        listeners -= listener
    }

    /**
     * Only the meter is reset; particle state carries over.
     */
    fun pause() {
        if (!isInitialized) return

        audioMeterRenderer.reset()
    }

    // The meter was reset on pause and climbs again with the next level; nothing else is held.
    fun resume() = Unit

    fun setBgEndColor(bgEndColor: ArgbColor) {
        if (!isInitialized) return

        audioMeterRenderer.setEndColor(bgEndColor)
    }

    fun setBgStartColor(bgStartColor: ArgbColor) {
        if (!isInitialized) return

        audioMeterRenderer.setStartColor(bgStartColor)
    }

    fun setClippingTintColor(clippingTintColor: ArgbColor) {
        if (!isInitialized) return

        audioMeterRenderer.setClippingTintColor(clippingTintColor)
    }

    fun setClippingVisible(clippingVisible: Boolean) {
        if (!isInitialized) return

        audioMeterRenderer.setFadingIn(clippingVisible)
    }

    fun setMaxMountainHeight(maxMountainHeight: Float) {
        if (!isInitialized) return

        audioMeterRenderer.setMaxMountainHeight(maxMountainHeight)
    }

    fun setMinMountainHeight(minMountainHeight: Float) {
        if (!isInitialized) return

        audioMeterRenderer.setMinMountainHeight(minMountainHeight)
    }

    fun setParticleSize(size: Float) {
        if (!isInitialized) return

        noiseParticlesRenderer.setPointSize(size)
    }

    fun setParticleCount(number: Int) {
        if (!isInitialized) return

        noiseParticlesRenderer.setParticleCount(number)
    }

    fun setParticleSpeed(speedFactor: Float) {
        if (!isInitialized) return

        noiseParticlesRenderer.setSpeedFactor(speedFactor)
    }

    /**
     * Forwarded as a decibel level, so it shares units with the lower and upper bounds.
     */
    fun setRms(rms: Float) {
        if (!isInitialized) return

        audioMeterRenderer.setLevelDb(rms)
    }

    fun setRmsLowerBound(rmsLowerBound: Float) {
        if (!isInitialized) return

        audioMeterRenderer.setLowThresholdDb(rmsLowerBound)
    }

    fun setRmsUpperBound(rmsUpperBound: Float) {
        if (!isInitialized) return

        audioMeterRenderer.setHighThresholdDb(rmsUpperBound)
    }

    override fun onDrawFrame(unused: GL10) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        // The eye sits at z = -3 looking at the origin with y up; with near 3 and far 7 below,
        // geometry from z = 0 to z = 4 is visible.
        Matrix.setLookAtM(viewMatrix, 0, 0f, 0f, -3f, 0f, 0f, 0f, 0f, 1.0f, 0.0f)
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0)
        checkGlError("glClear")

        // For example, 2500 ms after construction this is 2.5.
        val now = elapsedSeconds()
        updateRenderers(now)

        if (isEnabled) {
            audioMeterRenderer.draw(now)
        }

        noiseParticlesRenderer.draw(now)
    }

    override fun onSurfaceChanged(unused: GL10, width: Int, height: Int) {
        // Runs before the viewport is set; it pushes the resolution only when the size differs
        // from the last one seen.
        onSizeChanged(PointF(width.toFloat(), height.toFloat()))

        GLES20.glViewport(0, 0, width, height)

        // For a 1080x1920 surface the ratio is 0.5625, so x spans -0.5625..0.5625 at the near
        // plane while y spans -1..1.
        val ratio = width.toFloat() / height
        Matrix.frustumM(projectionMatrix, 0, -ratio, ratio, -1f, 1f, 3f, 7f)
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig) {
        audioMeterRenderer = AudioMeterRenderer(shaderProgramLoader, textureLoader)
        noiseParticlesRenderer = NoiseParticles(shaderProgramLoader)
        // Reset so the next onSurfaceChanged always sends a resolution to the freshly built
        // renderers, even if the size is unchanged.
        surfaceSize = PointF()

        initGl()

        noiseParticlesRenderer.setPointSize(context.resources.getDimension(R.dimen.particle_point_size))

        // Listeners run on the GL thread, before isSurfaceReady flips, so a listener reading it in
        // onReady still sees false.
        listeners.forEach { it.onReady() }

        isSurfaceReady = true
    }

    private fun elapsedSeconds(): Double {
        return (System.currentTimeMillis() - startTimeMillis) / 1000.0
    }

    private fun initGl() {
        // Set background color to transparent (alpha 0).
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        checkGlError("glClearColor")

        GLES20.glEnable(GLES20.GL_BLEND)
        checkGlError("blend_enable")
        GLES20.glBlendEquationSeparate(GLES20.GL_FUNC_ADD, GLES20.GL_FUNC_ADD)
        checkGlError("glBlendEquationSeparate")
        // Colour uses ordinary source-over alpha blending, while destination alpha simply takes
        // the incoming fragment's alpha.
        GLES20.glBlendFuncSeparate(
            GLES20.GL_SRC_ALPHA,
            GLES20.GL_ONE_MINUS_SRC_ALPHA,
            GLES20.GL_ONE,
            GLES20.GL_ZERO
        )
        checkGlError("glBlendFuncSeparate")
    }

    private fun onSizeChanged(size: PointF) {
        if (!isInitialized) return

        if (surfaceSize != size) {
            surfaceSize = size
            audioMeterRenderer.setResolution(size.x, size.y)
            noiseParticlesRenderer.setResolution(size.x, size.y)
        }
    }

    /**
     * Only the particles receive the time; the meter updates without it.
     */
    private fun updateRenderers(time: Double) {
        if (!isInitialized) return

        audioMeterRenderer.update()
        noiseParticlesRenderer.update(time)
    }

    interface Listener {
        fun onReady()
    }
}
