// Helper classes of another TrackDetailsFragment version, moved out of TrackDetailsFragment.kt so
// the fragment compiles: they call fragment members that fragment does not have (see
// build/left-out.txt).
package app.trackdetails

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import app.databinding.MainPlayerBinding
import app.fragment.StringResources
import org.threeten.bp.OffsetDateTime as TrackDate

class ApplyKeepScreenOn(
    val viewModel: TrackDetailsViewModel,
    val fragment: TrackDetailsFragment
) : (Boolean) -> Unit {
    fun applyKeepScreenOn(keepScreenOn: Boolean) {
        // The screen-on flag is added only when exporting is true, the fragment's view is attached
        // and keepScreenOn is true; a null export state counts as not exporting, and every other
        // case clears the flag.
        val exporting = this.viewModel.exportingLive.value
        // 128: WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        if ((exporting != null) && exporting && this.fragment.isViewAttached()) {
            if (keepScreenOn) {
                this.fragment.requireActivity().getWindow().addFlags(128)
            } else {
                this.fragment.requireActivity().getWindow().clearFlags(128)
            }
        } else {
            this.fragment.requireActivity().getWindow().clearFlags(128)
        }
        // This branch runs whatever the export state is, so the visibility and the feedback intro
        // follow keepScreenOn alone.
        if (keepScreenOn) {
            this.fragment.setTrackDetailsVisible(true)
            this.fragment.setPlayerVisible(true)
            this.fragment.playFeedbackIntro()
        } else {
            this.fragment.stopFeedbackIntro()
        }
        this.fragment.updateFeedbackFocus(keepScreenOn)
    }
    /**
     * Lets the helper be passed wherever a (Boolean) -> Unit callback is expected.
     */
    override fun invoke(p0: Boolean) {
        this.applyKeepScreenOn(p0)
    }
}

class ActionClickListener(
    val actionType: Int,
    val fragment: TrackDetailsFragment
) : (View) -> Unit {
    fun onActionClick(view: View) {
        // An actionType of 1 toggles playback; any other value, 0 included, toggles the track
        // details instead.
        if (this.actionType == 1) {
            this.fragment.viewModel.togglePlayback()
        } else {
            this.fragment.toggleTrackDetails()
        }
    }
    override fun invoke(p0: View) {
        this.onActionClick(p0)
    }
}

class TransitionEndListener(
    val fragment: TrackDetailsFragment
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // A missing motion layout reads as state -1, which never equals the collapsed id, so the
        // top bar stays as it is.
        val layout = this.fragment.binding.motionLayout
        val currentState = if (layout != null) layout.currentState else -1
        // The top bar is hidden only once the layout has settled in the collapsed state and no
        // transition is still running.
        if ((currentState == R.id.collapsed) && !this.fragment.isTransitionInProgress) {
            this.fragment.viewModel.hideTopBar()
            this.fragment.setTrackDetailsExpanded(false)
        }
    }
}

class UpdateTrackContentDescription(
    val binding: MainPlayerBinding,
    val fragment: TrackDetailsFragment
) : (TrackDate?) -> Unit {
    fun updateContentDescription(trackDate: TrackDate?) {
        // A null date, a missing tweak tone binding or a missing title leaves the content
        // description as it was.
        if (trackDate != null) {
            val tweakToneBinding = this.binding.tweakToneBinding
            val trackName = if (tweakToneBinding != null) tweakToneBinding.title else null
            if (trackName != null) {
                val string = this.fragment.requireContext().getString(StringResources.trackDateDescription)
                // Every "%@" in the resource string is replaced by the date parts joined in this
                // order, with ":" only before the seconds.
                trackName.setContentDescription(string.replace("%@", "" + trackDate.hours() + trackDate.format() + trackDate.quality() + trackDate.minutes() + ":" + trackDate.seconds()))
            }
        }
    }
    override fun invoke(p0: TrackDate?) {
        this.updateContentDescription(p0)
    }
}

class ActionClickListenerCopy(
    val actionType: Int,
    val fragment: TrackDetailsFragment
) : (View) -> Unit {
    fun onActionClickCopy(view: View) {
        // Uses the same rule as ActionClickListener: 1 toggles playback, any other value toggles
        // the track details.
        if (this.actionType == 1) {
            this.fragment.viewModel.togglePlayback()
        } else {
            this.fragment.toggleTrackDetails()
        }
    }
    override fun invoke(p0: View) {
        this.onActionClickCopy(p0)
    }
}
