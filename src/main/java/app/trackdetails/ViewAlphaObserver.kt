/*
 * Dims the share button to half opacity when the signal is true and restores full opacity when it
 * is false; nothing happens if the binding has no share button.
 */
package app.trackdetails

import app.databinding.MainPlayerBinding

class ViewAlphaObserver(private val binding: MainPlayerBinding, private val fragment: TrackDetailsFragment) :
    Function1<Boolean?, Unit> {
    override fun invoke(visible: Boolean?) {
        val alphaView = binding.shareButton
        if (alphaView != null) {
            fragment.updateShareIconAlpha(alphaView.id, if (visible!!) 0.5f else 1.0f)
        }
    }
}
