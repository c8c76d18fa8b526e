/*
 * Shows a sound-mark image that shrinks from oversized to its normal size while fading in,
 * together with a Lottie animation, and can then fade the whole view out. Making the view visible
 * starts a run, and hiding it stops the run and resets the view. The start scale depends on the
 * view's laid-out size, so a start requested before layout is held in pendingStart until the
 * layout listener computes the scale. When Lottie ends, the optional fade-out begins and
 * animationFinished is called unless a stop caused the end. Once any stop has happened, later
 * starts jump straight to the final frame.
 */
package com.zalsalin.sessions.recording.widget

import app.accessibility.getScreenSize
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.RenderMode
import app.ids2.LayoutIds
import app.ids2.ViewIds
import kotlin.math.min

class ThresholdAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val soundMarkImageView: ImageView
    private val lottieView: LottieAnimationView
    private val fadeOutAnimator: ObjectAnimator
    private val scaleAnimator: ObjectAnimator
    var withFadeOut = true

    var animationFinished: (() -> Unit)? = null
    var fadeOutAnimationFinished: (() -> Unit)? = null

    /**
     * These stay at 1 until a measured size is available to compute the oversized start scale.
     */
    private var startScaleX: Float = 1f
    private var startScaleY: Float = 1f

    /**
     * This is set by every stop and cleared by the next real start, so a Lottie end caused by
     * cancelling does not report animationFinished.
     */
    private var forceStopped = false
    /**
     * Once set, every later start takes the showFinalState path instead of animating.
     */
    private var stopRequested = false
    /**
     * This remembers a start requested before layout, and the layout listener consumes it.
     */
    private var pendingStart = false

    init {
        LayoutInflater.from(context).inflate(LayoutIds.viewThresholdAnimation, this, true)
        soundMarkImageView = requireViewById<ImageView>(ViewIds.soundMarkImage)
        lottieView = requireViewById<LottieAnimationView>(ViewIds.thresholdLottie)

        lottieView.enableMergePathsForKitKatAndAbove(true)
        lottieView.setRenderMode(RenderMode.HARDWARE)

        clipChildren = false

        // It has a single end value, so the fade runs from the view's current alpha down to 0.
        fadeOutAnimator =
            ObjectAnimator.ofFloat(this, ALPHA, 0f)
                .apply {
                    duration = 300L
                    interpolator = AccelerateDecelerateInterpolator()
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            fadeOutAnimationFinished?.invoke()
                        }
                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                }

        // Only end values are given, so the image animates from the scale and alpha set by
        // applyStartState to 1, 1 and 1.
        scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(
            soundMarkImageView,
            PropertyValuesHolder.ofFloat(SCALE_X, 1f),
            PropertyValuesHolder.ofFloat(SCALE_Y, 1f),
            PropertyValuesHolder.ofFloat(ALPHA, 1f)
        ).apply {
            duration = 640L
            interpolator = AccelerateDecelerateInterpolator()
        }

        // The scale can be computed now only if the view already has a valid layout; otherwise the
        // listener computes it after the next layout.
        if (isLaidOut.not() || isLayoutRequested) {
            addOnLayoutChangeListener(LayoutChangeListener(context, this))
        } else {
            // For example, with a 1080x2400 screen and a 300x300 view, minSide is 1080, size is
            // 1296 and the start scale is 4.32.
            val minSide = min(context.getScreenSize().x, context.getScreenSize().y).toFloat()
            val size = minSide * 1.2f
            startScaleX = size / width
            startScaleY = size / height
            applyStartState()
            if (pendingStart) {
                tryStartAnimation()
                pendingStart = false
            }
        }
    }

    fun stopAnimation(forceStopping: Boolean = false) {
        // Without forceStopping, a stop does nothing when no animation is running.
        if (forceStopping || lottieView.isAnimating || scaleAnimator.isRunning || fadeOutAnimator.isRunning) {
            forceStopped = true
            stopRequested = true
            lottieView.cancelAnimation()
            fadeOutAnimator.cancel()
            // This rewinds the fade, and applyStartState then restores full opacity.
            fadeOutAnimator.setCurrentFraction(0f)
            scaleAnimator.cancel()
            applyStartState()
        }
    }

    private fun tryStartAnimation() {
        if (stopRequested) {
            showFinalState()
            return
        }
        // Before layout, the start scale is not known yet, so the request is deferred to the
        // layout listener.
        if (!isLaidOut && !pendingStart) {
            pendingStart = true
            return
        }
        // A start while any animation is running is ignored, so the current run is not restarted.
        if (lottieView.isAnimating || scaleAnimator.isRunning || fadeOutAnimator.isRunning) {
            return
        }
        applyStartState()
        forceStopped = false
        lottieView.playAnimation()
        scaleAnimator.start()
    }

    private fun applyStartState() {
        soundMarkImageView.scaleX = startScaleX
        soundMarkImageView.scaleY = startScaleY
        soundMarkImageView.alpha = 0f
        alpha = 1f
    }

    private fun showFinalState() {
        soundMarkImageView.scaleX = 1f
        soundMarkImageView.scaleY = 1f
        soundMarkImageView.alpha = 1f
        lottieView.playAnimation()
        scaleAnimator.start()
        // This seeks to the full 640 ms duration, so the scale animator lands on its end values at
        // once.
        scaleAnimator.setCurrentPlayTime(640L)
        lottieView.progress = 1f
        alpha = 1f
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The listener is added on each attach and every listener is removed on detach, so
        // reattaching does not stack duplicates.
        lottieView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // With fade-out enabled, animationFinished fires as soon as the fade begins, not
                // when it completes.
                if (withFadeOut) {
                    fadeOutAnimator.start()
                    if (!forceStopped) animationFinished?.invoke()
                } else {
                    if (!forceStopped) animationFinished?.invoke()
                }
            }
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lottieView.removeAllAnimatorListeners()
    }

    override fun setVisibility(visibility: Int) {
        // Repeating the current visibility is ignored, so showing an already visible view does not
        // restart it.
        if (this.visibility == visibility) return
        super.setVisibility(visibility)
        if (visibility == VISIBLE) {
            tryStartAnimation()
        } else {
            pendingStart = false
            stopAnimation()
        }
    }

    private class LayoutChangeListener(
        private val context: Context,
        private val thresholdView: ThresholdAnimationView
    ) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // The listener removes itself, so the scale is computed only on the first layout.
            v.removeOnLayoutChangeListener(this)
            val minSide = min(context.getScreenSize().x, context.getScreenSize().y).toFloat()
            val size = minSide * 1.2f
            thresholdView.startScaleX = size / thresholdView.width
            thresholdView.startScaleY = size / thresholdView.height
            thresholdView.applyStartState()
            if (thresholdView.pendingStart) {
                thresholdView.tryStartAnimation()
                thresholdView.pendingStart = false
            }
        }
    }

    companion object
}
