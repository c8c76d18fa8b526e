/*
 * Shows or hides the player's Lottie animation when a Boolean visibility signal arrives. If the
 * view already has a size, the toggle is scheduled at once. Otherwise a one-shot
 * LottieLayoutChangeListener waits for the next layout and then calls the same toggleAnimation.
 * Either way, the visibility change runs 100 ms later through the fragment.
 */
package app.trackdetails

import android.view.View
import app.databinding.MainPlayerBinding
import com.airbnb.lottie.LottieAnimationView
import java.util.concurrent.TimeUnit

class LottieVisibilityObserver(
    private val binding: MainPlayerBinding,
    private val fragment: TrackDetailsFragment,
) : Function1<Boolean, Unit> {
    override fun invoke(visible: Boolean) {
        val view = binding.lottieView
        // The binding may have no Lottie view, in which case the signal is ignored.
        if (view != null) {
            if (view.width > 0 && view.height > 0) {
                toggleAnimation(fragment, visible, view)
            } else {
                view.addOnLayoutChangeListener(LottieLayoutChangeListener(fragment, visible, view))
                // Forces a layout pass so the listener added above receives a callback.
                view.requestLayout()
            }
        }
    }

    companion object {
        fun toggleAnimation(
            fragment: TrackDetailsFragment,
            visible: Boolean,
            view: LottieAnimationView,
        ) {
            toggleAnimationDelayed(fragment, visible, view)
        }

        private fun toggleAnimationDelayed(
            fragment: TrackDetailsFragment,
            visible: Boolean,
            view: LottieAnimationView,
        ) {
            fragment.runDelayed(100L, TimeUnit.MILLISECONDS) {
                // Plays only when asked to show a view that is not already visible; a request to
                // hide it hides it and cancels the animation.
                if (visible && view.visibility != View.VISIBLE) {
                    view.visibility = View.VISIBLE
                    view.playAnimation()
                } else if (!visible) {
                    view.visibility = View.INVISIBLE
                    view.cancelAnimation()
                }
            }
        }
    }
}
