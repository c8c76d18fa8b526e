package ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View

/**
 * Fades the view in after [delay] ms. While it runs, the animation is kept in the view's tag
 * (keyed by the view's id) as an [AnimationInfo].
 */
fun View.showWithAnimation(delay: Long) = fadeTo(visible = true, delay = delay)

/**
 * An animator that fades the view to [alpha] in [duration] ms after [startDelay] ms; the caller
 * starts it, alone or in a set.
 */
fun View.fadeAlpha(alpha: Float = 1f, duration: Long = 500L, startDelay: Long = 0L): Animator =
    ObjectAnimator.ofFloat(this, View.ALPHA, alpha).also {
        it.duration = duration
        it.startDelay = startDelay
    }

/** Fades the view out, then makes it GONE. */
fun View.hideWithAnimation() = fadeTo(visible = false, delay = 0L)

private fun View.fadeTo(visible: Boolean, delay: Long) {
    val animator = ObjectAnimator.ofFloat(this, View.ALPHA, if (visible) 1f else 0f)
    animator.duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
    animator.startDelay = delay
    animator.addListener(object : AnimatorListenerAdapter() {
        private var cancelled = false

        override fun onAnimationStart(animation: Animator) {
            if (visible) visibility = View.VISIBLE
        }

        override fun onAnimationCancel(animation: Animator) {
            cancelled = true
        }

        override fun onAnimationEnd(animation: Animator) {
            // A cancelled fade leaves the visibility to the animation that replaced it.
            if (!cancelled && !visible) visibility = View.GONE
            if ((getTag(id) as? AnimationInfo)?.animator === animation) setTag(id, null)
        }
    })
    (getTag(id) as? AnimationInfo)?.animator?.cancel()
    setTag(id, AnimationInfo(animator, visible))
    animator.start()
}
