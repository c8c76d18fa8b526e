/*
 * Waits for a global layout pass in which the frame has a nonzero width and height. It then
 * detaches itself so it runs only once, and asks the fragment to measure the view's children if
 * the view is a ConstraintLayout.
 */
package app.trackdetails

import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout

class ConstraintLayoutReadyListener(
    private val layout: FrameLayout,
    private val view: View,
    private val fragment: TrackDetailsFragment,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Zero-sized passes are skipped, and the listener stays registered until a sized pass
        // arrives.
        if (layout.width > 0 && layout.height > 0) {
            layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            if (view is ConstraintLayout) {
                fragment.measureChildren(view)
            }
        }
    }
}
