/*
 * One-shot layout listener that holds back a Lottie show or hide until the view has been laid out,
 * then hands it to LottieVisibilityObserver.
 */
package app.trackdetails

import android.view.View
import com.airbnb.lottie.LottieAnimationView

class LottieLayoutChangeListener(
    private val fragment: TrackDetailsFragment,
    private val visible: Boolean,
    private val view: LottieAnimationView,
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
        oldBottom: Int,
    ) {
        // Removed first so that later layout passes do not toggle the animation again.
        v.removeOnLayoutChangeListener(this)
        LottieVisibilityObserver.toggleAnimation(fragment, visible, view)
    }
}
