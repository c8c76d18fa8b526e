/*
 * A FrameLayout button that switches between a clipping icon and a pulsing warning state, driven
 * by assignments to clippingActive. The animators are built once in init and reused by every
 * transition. Turning warning on fades out the clipping icon while fading in the warning
 * background, then starts a looping scale and alpha pulse and fades in the warning icon. Turning
 * it off cancels the pulse and fades the warning icon out, then fades the clipping icon back in
 * and the warning background out. End listeners recheck clippingActive, so a toggle made
 * mid-transition stops the outdated second stage.
 */
package com.zalsalin.sessions.common.widget.pulsingclippingbutton

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.fragment.CommonIds
import app.fragment.IdResources

class PulsingClippingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Looked up in the inflated layout; requireViewById throws if an id is missing.
     */
    private val pulsingBackground: View
    private val clippingIcon: ImageView
    private val warningIcon: ImageView
    private val warningBackground: View

    /**
     * Assigned in initAnimators, which runs from init, so they exist before any transition can
     * start.
     */
    private lateinit var fadeInClippingIconAnimator: ObjectAnimator
    private lateinit var fadeOutClippingIconAnimator: ObjectAnimator
    private lateinit var fadeInWarningBackgroundAnimator: ObjectAnimator
    private lateinit var fadeOutWarningBackgroundAnimator: ObjectAnimator

    private lateinit var fadeInWarningIconAnimator: ObjectAnimator
    private lateinit var fadeOutWarningIconAnimator: ObjectAnimator

    private lateinit var fadeOutPulsingBackgroundAnimator: ObjectAnimator
    private lateinit var pulsingBgScaleAnimator: ObjectAnimator
    private lateinit var pulsingBgAlphaAnimator: ObjectAnimator

    /**
     * Every assignment starts a transition, even one that repeats the current value.
     */
    var clippingActive: Boolean = false
        set(value) {
            field = value

            if (value) {
                showWarning()
            } else {
                showClipping()
            }
        }

    init {
        LayoutInflater.from(context)
            .inflate(CommonIds.pulsingClippingButtonLayout, this, true)

        pulsingBackground = requireViewById(IdResources.pulsingBackground)
        clippingIcon = requireViewById(IdResources.clippingIcon)
        warningIcon = requireViewById(IdResources.warningIcon)
        warningBackground = requireViewById(IdResources.warningBackground)

        // Turns off child clipping so the pulsing background can draw past its bounds as it scales
        // to 2x.
        clipChildren = false

        initAnimators()
    }

    private fun initAnimators() {
        // Each fade gives only an end value, so it starts from the view's current alpha; this lets
        // a reversed transition pick up mid-fade.
        fadeInClippingIconAnimator = ObjectAnimator.ofFloat(clippingIcon, View.ALPHA, 1f).apply {
            duration = 100
        }

        fadeOutClippingIconAnimator = ObjectAnimator.ofFloat(clippingIcon, View.ALPHA, 0f).apply {
            duration = 100
        }

        fadeInWarningBackgroundAnimator = ObjectAnimator.ofFloat(warningBackground, View.ALPHA, 1f).apply {
            duration = 100
        }

        fadeOutWarningBackgroundAnimator = ObjectAnimator.ofFloat(warningBackground, View.ALPHA, 0f).apply {
            duration = 100
        }

        fadeInWarningIconAnimator = ObjectAnimator.ofFloat(warningIcon, View.ALPHA, 1f).apply {
            duration = 200
        }

        fadeOutWarningIconAnimator = ObjectAnimator.ofFloat(warningIcon, View.ALPHA, 0f).apply {
            duration = 200
        }

        fadeOutPulsingBackgroundAnimator = ObjectAnimator.ofFloat(pulsingBackground, View.ALPHA, 0f).apply {
            duration = 100
        }

        // set up to scale the pulsing background from its original size to 2X the original size over 1/3 of duration
        val scaleKeyframes =
            arrayOf(
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.33f, 2f),
                Keyframe.ofFloat(1f, 2f)
            )

        // The same keyframes drive both axes, so the scale is uniform; over 1500 ms the growth to
        // 2x takes about 495 ms and then holds.
        val pvhHeight = PropertyValuesHolder.ofKeyframe(View.SCALE_X, *scaleKeyframes)
        val pvhWidth = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, *scaleKeyframes)

        pulsingBgScaleAnimator = ObjectAnimator.ofPropertyValuesHolder(
            pulsingBackground,
            pvhHeight,
            pvhWidth).apply {
            duration = 1500
            // Loops until stopPulsing cancels it, and RESTART jumps back to scale 1 at each cycle.
            repeatCount = ObjectAnimator.INFINITE
        }

        pulsingBgScaleAnimator.repeatMode = ObjectAnimator.RESTART

        // set up an alpha fade in/out over the duration of the scaling animation
        val alphaKeyframes =
            PropertyValuesHolder.ofKeyframe(View.ALPHA,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.1f, 1f),
                Keyframe.ofFloat(0.2f, 1f),
                Keyframe.ofFloat(0.33f, 0f),
                Keyframe.ofFloat(1f, 0f))

        // Alpha goes from 0 to 1 by 150 ms, holds until 300 ms, returns to 0 at about 495 ms and
        // stays invisible for the rest of the cycle. The shared 1500 ms duration keeps it in step
        // with the scale animator.
        pulsingBgAlphaAnimator = ObjectAnimator.ofPropertyValuesHolder(
            pulsingBackground,
                alphaKeyframes).apply {
            duration = 1500
            repeatCount = ObjectAnimator.INFINITE
        }

        pulsingBgAlphaAnimator.repeatMode = ObjectAnimator.RESTART
    }

    private fun showWarning() {
        // combo animator to fade out the clipping icon and fade in the warning background
        val fadeOutClippingIconAndInWarningBackground = AnimatorSet().apply {
            // A new set and listener are built on each call around the shared fade animators, so
            // no listener builds up on them.
            playTogether(fadeOutClippingIconAnimator, fadeInWarningBackgroundAnimator)
        }

        // begin pulsing and fade in warning icon when this combo animation completes
        fadeOutClippingIconAndInWarningBackground.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                // Skips the pulse if clippingActive was turned off before the first stage
                // finished.
                if (!clippingActive) return
                startPulsing()
                fadeInWarningIconAnimator.start()
            }

            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })

        fadeOutClippingIconAndInWarningBackground.start()
    }

    private fun startPulsing() {
        pulsingBgScaleAnimator.start()
        pulsingBgAlphaAnimator.start()
    }

    private fun showClipping() {
        // stop pulsing and fade out the background
        stopPulsing()

        // begin combo animator to fade in the clipping icon and
        // fade out the warning background when the warning icon fade out completes
        fadeOutWarningIconAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                // The listener is attached to the shared fade-out animator, so it removes itself;
                // otherwise each later fade-out would run every earlier listener again.
                animation.removeListener(this)
                // Leaves the warning state alone if clippingActive was turned back on during the
                // fade-out.
                if (clippingActive) return
                val fadeInClippingIconAndOutWarningBackground = AnimatorSet().apply {
                    playTogether(
                        fadeInClippingIconAnimator,
                        fadeOutWarningBackgroundAnimator
                    )
                }

                fadeInClippingIconAndOutWarningBackground.start()
            }

            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })

        fadeOutWarningIconAnimator.start()
    }

    private fun stopPulsing() {
        // Cancel leaves scale and alpha where they stopped; the fade then takes alpha to 0 from
        // that value, and the next startPulsing begins again at the first keyframe.
        pulsingBgScaleAnimator.cancel()
        pulsingBgAlphaAnimator.cancel()

        fadeOutPulsingBackgroundAnimator.start()
    }
}
