/*
 * One-shot layout listener that sets up the trim control once the view has been laid out, then
 * reveals the view.
 */
package app.trackdetails

import android.view.View

class TrimLayoutListener(private val fragment: TrackDetailsFragment, private val view: View) :
    View.OnLayoutChangeListener {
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
        v.removeOnLayoutChangeListener(this)
        fragment.tweakTrimBinding.trimTweak.initScale()
        fragment.resetTrimControl()
        // The view is made visible only after the scale and the control have been reset.
        view.visibility = View.VISIBLE
    }
}
