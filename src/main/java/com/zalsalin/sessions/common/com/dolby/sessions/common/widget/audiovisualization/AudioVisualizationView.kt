/*
 * Runs the GL visualizer renderer inside a surface view using a manual frame loop. While the loop
 * runs, each Choreographer frame requests one render and then re-posts itself. startAnimation and
 * stopAnimation check the stopped flag, so the callback is posted or removed at most once per
 * transition; they also resume or pause rendering. Most setters go through queueEvent, but
 * listener changes, showAudioMeter and surfaceCreated touch the renderer directly on the caller's
 * thread. The running or stopped state survives save and restore through SavedState.
 */
package com.zalsalin.sessions.common.com.dolby.sessions.common.widget.audiovisualization

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Choreographer
import app.util.ArgbColor
import glview.GlSurfaceViewBase
import app.visualizer.gl.GlVisualizerRenderer

/**
 * GL view that renders the audio visualization. Frames are requested from a Choreographer callback while
 * the animation runs, and all settings are handed to the renderer on the GL thread.
 */
class AudioVisualizationView(
    context: Context, attrs: AttributeSet?
) : GlSurfaceViewBase(context, attrs), Choreographer.FrameCallback {

    /**
     * The renderer is given only the application context, not the view's own context.
     */
    private val renderer = GlVisualizerRenderer(context.applicationContext)
    /**
     * Starts true so that the startAnimation call in init really posts the first frame callback.
     * Only startAnimation and stopAnimation change it.
     */
    private var stopped: Boolean = true

    init {
        setEGLContextClientVersion(2)
        // 8 bits per RGBA channel, no depth or stencil buffer.
        setEGLConfigChooser(8, 8, 8, 8, 0, 0)
        setRenderer(renderer)
        // Always preserve the GL context when the view is paused.
        preserveEGLContextOnPause = true
        // Using a manual render loop.
        setRenderMode(0)
        // Starts the frame loop as soon as the view is constructed; stopped is still true here, so
        // this call takes effect.
        startAnimation()
    }


    fun setViewOpaque(value: Boolean) {
        setOpaque(value)
    }

    /**
     * Does nothing when already running, so repeated calls never register the callback twice.
     * Otherwise it refreshes the surface, posts the callback, marks the view as running and
     * resumes rendering, in that order.
     */
    fun startAnimation() {
        if (stopped) {
            refreshSurface()
            Choreographer.getInstance().postFrameCallback(this)
            stopped = false
            resumeRendering()
        }
    }

    /**
     * Does nothing when already stopped. Otherwise it removes the pending callback so doFrame
     * stops re-posting, then pauses rendering.
     */
    fun stopAnimation() {
        if (!stopped) {
            Choreographer.getInstance().removeFrameCallback(this)
            stopped = true
            pauseRendering()
        }
    }

    fun setMinMountainHeight(minMountainHeight: Float) {
        queueEvent { renderer.setMinMountainHeight(minMountainHeight) }
    }

    fun setMaxMountainHeight(maxMountainHeight: Float) {
        queueEvent { renderer.setMaxMountainHeight(maxMountainHeight) }
    }

    fun setParticleSize(particleSize: Float) {
        queueEvent { renderer.setParticleSize(particleSize) }
    }

    fun setParticlesNumber(particlesNumber: Int) {
        queueEvent { renderer.setParticleCount(particlesNumber) }
    }

    fun setParticlesSpeedFactor(particlesSpeedFactor: Float) {
        queueEvent { renderer.setParticleSpeed(particlesSpeedFactor) }
    }

    /**
     * Reads and writes renderer.isEnabled directly on the caller's thread, unlike the queued
     * setters around it.
     */
    var showAudioMeter: Boolean
        get() {
            return renderer.isEnabled
        }
        set(value) {
            renderer.isEnabled = value
        }

    fun setRmsLowerBound(bound: Float) {
        queueEvent { renderer.setRmsLowerBound(bound) }
    }

    fun setRmsUpperBound(bound: Float) {
        queueEvent { renderer.setRmsUpperBound(bound) }
    }

    fun setBgStartColor(color: ArgbColor) {
        queueEvent {
            renderer.setBgStartColor(color)
        }
    }

    fun setBgEndColor(color: ArgbColor) {
        queueEvent { renderer.setBgEndColor(color) }
    }

    fun setClippingTintColor(color: ArgbColor) {
        queueEvent { renderer.setClippingTintColor(color) }
    }

    fun setClippingVisible(visible: Boolean) {
        queueEvent { renderer.setClippingVisible(visible) }
    }

    /**
     * Listeners are added to and removed from the renderer directly, not through queueEvent.
     */
    fun addRendererListener(listener: GlVisualizerRenderer.Listener) {
        renderer.addListener(listener)
    }

    fun removeRendererListener(listener: GlVisualizerRenderer.Listener) {
        renderer.removeListener(listener)
    }

    /** Ends the frame loop and drops the listener the screen added. */
    fun stopVisualization(listener: GlVisualizerRenderer.Listener) {
        stopAnimation()
        removeRendererListener(listener)
    }

    /**
     * Reports the renderer's own isSurfaceReady flag, read directly without queueing.
     */
    val surfaceCreated: Boolean
        get() = renderer.isSurfaceReady

    fun setRms(rms: Float) {
        queueEvent { renderer.setRms(rms) }
    }

    /**
     * Regaining window focus refreshes the surface; losing focus changes nothing beyond the
     * superclass behaviour.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) {
            refreshSurface()
        }
    }

    /**
     * resumeVisualization and pauseVisualization only call the renderer on the GL thread. They do
     * not start or stop the Choreographer loop; startAnimation and stopAnimation do that.
     */
    fun resumeVisualization() {
        queueEvent { renderer.resume() }
    }

    fun pauseVisualization() {
        queueEvent { renderer.pause() }
    }

    /**
     * Runs once per display frame while the loop is started. It requests a single render, then
     * posts itself again, because a posted frame callback fires only once.
     */
    override fun doFrame(frameTimeNanos: Long) {
        requestRender()
        // Keep the callback registered with the Choreographer so it will continue to fire.
        Choreographer.getInstance().postFrameCallback(this)
    }

    /**
     * Stores the stopped flag in the parcel as an int, 1 for stopped and 0 for running. A new
     * instance defaults to stopped.
     */
    class SavedState : BaseSavedState {
        private var stopped = true

        constructor(superState: Parcelable) : super(superState)
        private constructor(inObj: Parcel) : super(inObj) {
            stopped = inObj.readInt() == 1
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(if (stopped) 1 else 0)
        }

        fun isStopped(): Boolean {
            return stopped
        }

        fun setStopped(newVal: Boolean) {
            stopped = newVal
        }

        companion object {
            /**
             * Static CREATOR that Parcelable requires to rebuild SavedState from a Parcel.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(inObj: Parcel): SavedState {
                    return SavedState(inObj)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        // The base state is restored first; only then is the loop started or stopped to match the
        // saved flag.
        super.onRestoreInstanceState(state.superState)
        // Restores the saved state by starting or stopping the Choreographer callback accordingly.
        if (state.isStopped()) stopAnimation() else startAnimation()
    }

    override fun onSaveInstanceState(): Parcelable? {
        // When the superclass saves nothing, null is returned and the stopped flag is not saved.
        val superState: Parcelable = super.onSaveInstanceState() ?: return null
        return SavedState(superState).also {
            it.setStopped(stopped)
        }
    }
}
