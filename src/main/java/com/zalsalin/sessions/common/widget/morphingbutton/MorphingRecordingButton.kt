/*
 * A FrameLayout button that switches between icon, text and Lottie content and animates its width
 * and alpha between them. setButtonState is the public entry point. It stores the new state and,
 * when animating, sends it to a crossfade (morphToState), a shrink-then-Lottie sequence
 * (animateLottieState) or a fade-in-then-expand sequence (setRecordingState). Three AnimatorSet
 * fields track these sequences. Each path checks which sets are still running and either cancels
 * them or leaves them running, and the two flags keep cancelled animators from firing end
 * callbacks. Width targets come from minWidth, read from attributes, and fullWidth, captured at
 * layout, while callers follow progress through the optional listener lambdas.
 */
package com.zalsalin.sessions.common.widget.morphingbutton

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.zalsalin.sessions.common.widget.morphingbutton.MorphingButtonState.IconDescriptionState
import com.zalsalin.sessions.common.widget.morphingbutton.MorphingButtonState.IconState
import com.zalsalin.sessions.common.widget.morphingbutton.MorphingButtonState.IconWithDescriptionState
import com.zalsalin.sessions.common.widget.morphingbutton.MorphingButtonState.LabeledTextState
import com.zalsalin.sessions.common.widget.morphingbutton.MorphingButtonState.LottieState
import com.zalsalin.sessions.common.widget.morphingbutton.MorphingButtonState.PlainIconState
import com.zalsalin.sessions.common.widget.morphingbutton.MorphingButtonState.RepeatingLottieAltState
import com.zalsalin.sessions.common.widget.morphingbutton.MorphingButtonState.RepeatingLottieState
import com.zalsalin.sessions.common.widget.morphingbutton.MorphingButtonState.TextState
import com.zalsalin.sessions.common.widget.morphingbutton.MorphingButtonState.TextWithDescriptionState
import resources.R
import androidx.appcompat.content.res.AppCompatResources

class MorphingRecordingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // Suppresses the end callbacks of the fade-out and width animators once they were cancelled
    private var countdownCancelled = false
    // Suppresses the end callback of the state animator once it was cancelled
    private var animationCancelled = false

    /**
     * Fade-out followed by a width change whose end starts the Lottie view; built in
     * animateLottieState.
     */
    private var expandAnimatorSet: AnimatorSet? = null
    /**
     * Fade-in followed by expansion to fullWidth; built in setRecordingStateAfterCountDown.
     */
    private var countDownAnimatorSet: AnimatorSet? = null
    /**
     * Either the content crossfade from morphDirect or the expand-plus-fade-in from
     * cancelAndMorph.
     */
    private var stateAnimatorSet: AnimatorSet? = null

    /**
     * Expansion target, taken from measuredWidth in onLayout while it is still 0; until then
     * expand animators run toward 0.
     */
    private var fullWidth: Int = 0
    /**
     * Width that LottieState shrinks to; it is only set when attributes are present, otherwise it
     * stays 0.
     */
    private var minWidth: Int = 0

    /**
     * Initialized in init through setButtonState. Fade-out and Lottie callbacks read it when they
     * end, so they apply the latest state rather than the one that started them.
     */
    lateinit var state: MorphingButtonState

    /**
     * Gets the state when a transition ends, or right away after an unanimated change.
     */
    var animationsEndedListener: ((MorphingButtonState) -> Unit)? = null
    /**
     * Label hooks: start fires as the Lottie shrink begins, end fires as the fade-in-and-expand
     * sequence starts (not when it ends), and cancel fires on every morphToState call.
     */
    var animateLabelsStartListener: (() -> Unit)? = null
    var animateLabelsEndListener: (() -> Unit)? = null
    var animateLabelsCancelListener: (() -> Unit)? = null

    /**
     * Shared Lottie listener that reports the state held when the Lottie animation ends.
     */
    private val animatorListener = object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            animationsEndedListener?.invoke(state)
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {}
    }

    private val imageView: ImageView
    private val textView: TextView
    private val lottieView: LottieAnimationView

    /**
     * The views must be bound before readStateFromAttributes runs, because it scales imageView and
     * sizes lottieView; setButtonState with animate false then sets state and shows its content
     * without animators.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_morphing_button, this, true)
        imageView = requireViewById<ImageView>(R.id.morphing_button_image)
        textView = requireViewById<TextView>(R.id.morphing_button_label)
        lottieView = requireViewById<LottieAnimationView>(R.id.morphing_button_lottie)
        background = AppCompatResources.getDrawable(context, R.drawable.rounded_button_shape)
        setButtonState(attrs?.readStateFromAttributes() ?: IconState, false)
    }

    /**
     * If anything from a Lottie or countdown sequence is still moving, the content is swapped at
     * once and re-expanded; otherwise a plain crossfade runs.
     */
    private fun morphToState(nextState: MorphingButtonState) {
        animateLabelsCancelListener?.invoke()
        if (countDownAnimatorSet?.isRunning == true ||
            expandAnimatorSet?.isRunning == true || lottieView.isAnimating) {
            cancelAndMorph(nextState)
        } else {
            morphDirect(nextState)
        }
    }

    /**
     * countdownCancelled is set even when nothing was running and stays set until morphDirect or
     * animateLottieState clears it, so the end callbacks of width and fade-out animators stay
     * silenced, including the Lottie start of a cancelled shrink.
     */
    private fun cancelAndMorph(nextState: MorphingButtonState) {
        if (countDownAnimatorSet?.isRunning == true) {
            countdownCancelled = true
            countDownAnimatorSet?.cancel()
        }
        countdownCancelled = true
        expandAnimatorSet?.cancel()
        if (lottieView.isAnimating) {
            lottieView.visibility = GONE
            lottieView.cancelAnimation()
        }

        // A running state animation is left to finish, and nextState's content is not applied
        // here.
        if (stateAnimatorSet?.isRunning == true) {
            return
        } else {
            nextState.imageDrawableRes?.let { setImageState(it) }
            nextState.textResource?.let { setTextState(it) }
            invalidate()
        }
        // Expands to fullWidth over 500 ms while the content fades in after a 150 ms delay, so the
        // 350 ms fade ends at 500 ms together with the width.
        stateAnimatorSet = AnimatorSet().apply {
            playTogether(createExpandAnimator(), createFadeInAnimator(150))
            addListener(object: AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (animationCancelled) return
                    animationsEndedListener?.invoke(state)
                }
            })
        }.also {
            val anim = it
            anim.start()
        }
    }

    private fun morphDirect(nextState: MorphingButtonState) {
        // Only the countdown set is cancelled here, since morphToState comes here only when no
        // expand set or Lottie is running.
        if (countDownAnimatorSet != null && countDownAnimatorSet?.isRunning == true) {
            countdownCancelled = true
            countDownAnimatorSet!!.cancel()
        }
        // While a crossfade is running, only the content is swapped; the running set keeps its
        // timing and end callback.
        if (stateAnimatorSet?.isRunning == true) {
            nextState.imageDrawableRes?.let { setImageState(it) }
            nextState.textResource?.let { setTextState(it) }
        } else {
            clearCountdownCancelled()
            val animatorSet = AnimatorSet()
            // Content changes while invisible: 300 ms fade-out, then a swap to the current state's
            // content, then a 350 ms fade-in, 650 ms in all.
            animatorSet.play(createFadeOutAnimator {
                state.imageDrawableRes?.let { setImageState(it) }
                state.textResource?.let { setTextState(it) }
            })
                .before(createFadeInAnimator(0))
            stateAnimatorSet = animatorSet
            stateAnimatorSet!!.addListener(object: AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (animationCancelled) return
                    animationsEndedListener?.invoke(state)
                }
            })
            stateAnimatorSet!!.start()
        }
    }

    /**
     * Animates from the current width. onEnd is skipped while countdownCancelled is set, which
     * keeps a cancelled shrink from starting Lottie.
     */
    private fun createWidthAnimator(width: Int, duration: Long, onEnd: () -> Unit) : Animator {
        val expandAnimator = ValueAnimator.ofInt(this.width, width).apply {
            this.duration = duration
            addUpdateListener { setViewWidth(it.animatedValue as Int) }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    if (countdownCancelled) return
                    onEnd()
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
        }
        return expandAnimator
    }

    /**
     * Only the image fade carries onEnd, so the callback runs once rather than once per view.
     */
    private fun createFadeOutAnimator(onEnd: (() -> Unit)? = null) : Animator {
        val fadeOutImage = ObjectAnimator.ofFloat(imageView, View.ALPHA, 0f).apply {
            duration = 300
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    if (countdownCancelled) return
                    onEnd?.invoke()
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
        }
        val fadeOutLabel = ObjectAnimator.ofFloat(textView, View.ALPHA, 0f).apply {
            duration = 300
        }
        return AnimatorSet().apply {
            playTogether(fadeOutImage, fadeOutLabel)
        }
    }

    /**
     * delay shifts both fades equally: 0 for crossfades and countdowns, 150 when paired with the
     * 500 ms expand.
     */
    private fun createFadeInAnimator(delay: Long) : Animator {
        val fadeInImage = ObjectAnimator.ofFloat(imageView, View.ALPHA, 1f).apply {
            duration = 350
            startDelay = delay
        }
        val fadeInLabel = ObjectAnimator.ofFloat(textView, View.ALPHA, 1f).apply {
            duration = 350
            startDelay = delay
        }
        return AnimatorSet().apply { playTogether(fadeInImage, fadeInLabel) }
    }

    /**
     * Runs from the current width to fullWidth over 500 ms and has no end callback, so cancelling
     * it needs no flag.
     */
    private fun createExpandAnimator() : Animator {
        val expandAnimator = ValueAnimator.ofInt(width, fullWidth).apply {
            duration = 500
            addUpdateListener { setViewWidth(it.animatedValue as Int) }
        }
        return expandAnimator
    }

    /**
     * Hides the label; when a state has both an image and text, the caller's later setTextState
     * wins and the image ends up hidden.
     */
    private fun setImageState(imageDrawableRes: Int) {
        imageView.visibility = View.VISIBLE
        textView.visibility = View.GONE
        imageView.setImageDrawable(AppCompatResources.getDrawable(context, imageDrawableRes))
    }

    private fun setRecordingState(state: MorphingButtonState) {
        // A zero icon alpha or a running Lottie transition means the content is hidden or being
        // hidden, so it must be faded back in and re-expanded; otherwise only the content changes.
        if (imageView.alpha == 0f || expandAnimatorSet?.isRunning == true) {
            setRecordingStateAfterCountDown(state)
        } else {
            setRecordingStateWithoutCountDown(state)
        }
    }

    /**
     * The shrink is cancelled with countdownCancelled set so its width callback cannot start
     * Lottie, and Lottie is hidden in case it was already playing. A new countdown fades in for
     * 350 ms and then expands for 500 ms, 850 ms in all.
     */
    private fun setRecordingStateAfterCountDown(state: MorphingButtonState) {
        if (expandAnimatorSet?.isRunning == true) {
            countdownCancelled = true
            expandAnimatorSet?.cancel()
        }
        if (lottieView.visibility == View.VISIBLE || lottieView.isAnimating) {
            lottieView.visibility = View.GONE
            lottieView.cancelAnimation()
        }
        state.imageDrawableRes?.let { setImageState(it) }
        state.textResource?.let { setTextState(it) }
        // If a countdown is already running, only the content is replaced and that sequence
        // continues.
        if (countDownAnimatorSet?.isRunning == true) {
            return
        }
        countDownAnimatorSet = AnimatorSet().apply {
            play(createFadeInAnimator(0))
                .before(createExpandAnimator())
            start()
        }
        // Fires just after the sequence starts; countDownAnimatorSet has no end listener of its
        // own.
        animateLabelsEndListener?.invoke()
    }

    private fun setRecordingStateWithoutCountDown(state: MorphingButtonState) {
        state.imageDrawableRes?.let { setImageState(it) }
        state.textResource?.let { setTextState(it) }
    }

    /**
     * Null leaves an empty but visible label, with the image hidden.
     */
    private fun setTextState(textResource: Int?) {
        imageView.visibility = GONE
        textView.visibility = View.VISIBLE
        if (textResource != null) {
            textView.setText(textResource)
        } else {
            textView.text = ""
        }
    }

    /**
     * Reads minWidth, image scale, Lottie height and the initial state id. Defaults come from
     * resources, and id 0 goes to fromId when the attribute is absent. The TypedArray is recycled
     * in finally even if a lookup throws.
     */
    private fun AttributeSet.readStateFromAttributes() : MorphingButtonState {
        val styledAttrs = context.obtainStyledAttributes(this, R.styleable.MorphingRecordingButton)
        try {
            minWidth = styledAttrs.getDimension(
                R.styleable.MorphingRecordingButton_minWidth,
                resources.getDimensionPixelSize(R.dimen.morphing_record_button_start_width).toFloat()
            ).toInt()
            val scalePropertyValue = TypedValue().apply {
                resources.getValue(R.dimen.square_icon_scale, this, true)
            }
            imageView.apply {
                val scale = styledAttrs.getFloat(
                    R.styleable.MorphingRecordingButton_imageScale,
                    scalePropertyValue.float
                )
                scaleX = scale
                scaleY = scale
            }
            val height = styledAttrs.getDimension(
                R.styleable.MorphingRecordingButton_recordingButtonHeight,
                resources.getDimensionPixelSize(R.dimen.morphing_record_button_height).toFloat()
            ).toInt()
            // Changes the inflated Lottie view's existing params in place without reassigning
            // them.
            lottieView.layoutParams.apply {
                this.height = height
            }
            val stateId = styledAttrs.getInt(R.styleable.MorphingRecordingButton_buttonState, 0)
            return MorphingButtonState.fromId(stateId)
        } finally {
            styledAttrs.recycle()
        }
    }

    /**
     * Repeated states are ignored. Animation runs only when requested, when the view is visible
     * and when the state is not LabeledTextState; otherwise content is set directly and
     * animationsEndedListener fires at once. For example, LottieState fades out in 300 ms, shrinks
     * to minWidth in 500 ms and then plays Lottie.
     */
    fun setButtonState(newState: MorphingButtonState, animate: Boolean = true) {
        if (this::state.isInitialized && state == newState) {
            return
        }
        state = newState
        newState.contentDescription?.let { contentDescription = resources.getString(it) }
        if (newState != LabeledTextState && animate && visibility == View.VISIBLE) {
            // Reset on each animated change so a new state animator reports its end unless
            // animateLottieState later cancels it.
            animationCancelled = false
            if (newState is IconState || newState == TextWithDescriptionState ||
                newState == PlainIconState || newState == LabeledTextState ||
                newState == TextState) {
                morphToState(newState)
            } else if (newState == LottieState) {
                animateLottieState(minWidth, 500, newState)
            } else if (newState is RepeatingLottieAltState) {
                // Targeting the current measured width with duration 0 keeps the size, so Lottie
                // starts right after the 300 ms fade-out.
                animateLottieState(measuredWidth, 0, newState)
            } else if (newState == RepeatingLottieState) {
                animateLottieState(fullWidth, 500, newState)
            } else if (newState is IconWithDescriptionState || newState == IconDescriptionState) {
                setRecordingState(newState)
            }
            // A state that matches no branch updates state and description but changes no views.
            return
        }
        newState.imageDrawableRes?.let { setImageState(it) }
        newState.textResource?.let { setTextState(it) }
        animationsEndedListener?.invoke(state)
    }

    private fun clearCountdownCancelled() {
        countdownCancelled = false
    }

    /**
     * A running crossfade is cancelled with animationCancelled set so it reports no end. If a
     * shrink is already running the request is dropped, although state already holds newState.
     */
    private fun animateLottieState(endValue: Int, duration: Long, newState: MorphingButtonState) {
        if (stateAnimatorSet?.isRunning == true) {
            animationCancelled = true
            stateAnimatorSet?.cancel()
        }
        if (expandAnimatorSet?.isRunning == true) {
            return
        } else {
            clearCountdownCancelled()
            val animatorSet = AnimatorSet()
            animatorSet.play(createFadeOutAnimator())
                .before(createWidthAnimator(endValue, duration) {
                    // Lottie restarts from progress 0; repeatCount -1 loops without end, and 0
                    // plays it once.
                    lottieView.apply {
                        progress = 0f
                        visibility = VISIBLE
                        newState.lottieAnimationRes?.let { setAnimation(it) }
                        addAnimatorListener(animatorListener)
                        playAnimation()
                        repeatCount = if (newState.repeatAnimation) -1 else 0
                    }
                })
            expandAnimatorSet = animatorSet
            expandAnimatorSet!!.start()
            animateLabelsStartListener?.invoke()
        }
    }

    /**
     * Writes the width through the layout params and reassigns them so the view requests a new
     * layout; does nothing before params exist.
     */
    private fun setViewWidth(newWidth: Int) {
        val layoutParams = layoutParams ?: return
        layoutParams.width = newWidth
        this.layoutParams = layoutParams
    }

    /**
     * Keeps the first nonzero measured width as the expansion target; later layouts, including
     * those driven by width animators, do not overwrite it.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (fullWidth == 0) {
            fullWidth = measuredWidth
        }
    }

    companion object
}
