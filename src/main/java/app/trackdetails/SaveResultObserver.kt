/*
 * Reacts to a save result. On true, it hides the visualization, shows the save toast and moves
 * accessibility focus to the feedback anchor with the saved announcement; false does nothing.
 */
package app.trackdetails

import app.databinding.MainPlayerBinding

class SaveResultObserver(private val binding: MainPlayerBinding, private val fragment: TrackDetailsFragment) :
    Function1<Boolean, Unit> {
    override fun invoke(saved: Boolean) {
        if (saved) {
            binding.audioVisualizationView.hideVisualization()
            fragment.showSaveToast(saved)
            val id = binding.feedbackAnchor.id
            val s = fragment.getString(R.string.saved_announcement)
            fragment.moveAccessibilityFocus(id, s)
        }
    }
}
