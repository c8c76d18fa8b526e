package app.trackdetails

import app.analytics2.AnalyticsTracker
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.ComponentCallbacks
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import com.zalsalin.sessions.common.navigation.dialog.container.AlertDialogAction
import org.threeten.bp.OffsetDateTime as TrackDate
import app.databinding.MainPlayerBinding
import dialog.AlertDialogResult
import event.Event
import app.logging.Logger
import app.navigation2.Navigator
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import player.PlayerStatus
import app.fragment.StringResources
import app.themes.EasterEggThemes
import app.ui.binding2.ViewUtils

/**
 * Hard cast: the callbacks must be a ViewModelStoreOwner or this throws ClassCastException. Saved
 * state is optional and passes null when the callbacks are not a SavedStateRegistryOwner.
 */
class ViewModelCreator(
    val callbacks: ComponentCallbacks
) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(this.callbacks as ViewModelStoreOwner, this.callbacks as? SavedStateRegistryOwner)
    }
}

class KoinInjectorOne(
    val callbacks: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : () -> AnalyticsTracker {
    /**
     * Resolves from the callbacks' Koin scope on every call rather than caching. A null qualifier
     * or null parameters selects the default definition.
     */
    override fun invoke(): AnalyticsTracker {
        return this.callbacks.getKoinScope().get(AnalyticsTracker::class, this.qualifier, this.parameters)
    }
}

class KoinInjectorTwo(
    val callbacks: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : () -> EasterEggThemes {
    override fun invoke(): EasterEggThemes {
        return this.callbacks.getKoinScope().get(EasterEggThemes::class, this.qualifier, this.parameters)
    }
}

class AccessibilityManagerProvider(
    val callbacks: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : () -> AccessibilityManager {
    override fun invoke(): AccessibilityManager {
        return this.callbacks.getKoinScope().get(AccessibilityManager::class, this.qualifier, this.parameters)
    }
}

class AppRestarterProvider(
    val callbacks: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : () -> Navigator {
    override fun invoke(): Navigator {
        return this.callbacks.getKoinScope().get(Navigator::class, this.qualifier, this.parameters)
    }
}

class BindTrackDetailsPlayer(
    val viewModel: TrackDetailsViewModel,
    val binding: MainPlayerBinding
) : (Unit) -> Unit {
    fun bindTrackDetailsPlayer(unit: Unit) {
        this.viewModel.attachPlayerView(this.binding.trackDetailsPlayer)
    }
    override fun invoke(p0: Unit) {
        this.bindTrackDetailsPlayer(p0)
    }
}

class BackButtonHandler(
    val fragment: TrackDetailsFragment
) : () -> Unit {
    fun onBackPressed() {
        this.fragment.onBackButtonPressed()
    }
    override fun invoke() {
        this.onBackPressed()
    }
}

class ApplyKeepScreenOn(
    val viewModel: TrackDetailsViewModel,
    val fragment: TrackDetailsFragment
) : (Boolean) -> Unit {
    fun applyKeepScreenOn(keepScreenOn: Boolean) {
        // A null exporting value counts as not exporting.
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
        // Visibility and the feedback intro follow keepScreenOn whether or not an export is
        // running.
        if (keepScreenOn) {
            this.fragment.setTrackDetailsVisible(true)
            this.fragment.setPlayerVisible(true)
            this.fragment.playFeedbackIntro()
        } else {
            this.fragment.stopFeedbackIntro()
        }
        this.fragment.updateFeedbackFocus(keepScreenOn)
    }
    override fun invoke(p0: Boolean) {
        this.applyKeepScreenOn(p0)
    }
}

class UpdateRmsLevels(
    val viewModel: TrackDetailsViewModel,
    val binding: MainPlayerBinding
) : (PlayerStatus) -> Unit {
    fun updateRmsLevels(playerStatus: PlayerStatus) {
        val exporting = this.viewModel.exportingLive.value
        // Levels are only applied when exporting is known to be false. A null value skips the
        // update entirely.
        if ((exporting != null) && !exporting) {
            val audioLevels = playerStatus.getAudioLevels()
            if (audioLevels != null) {
                // Stereo input is averaged over both channels
                val rms = if (audioLevels.size == 2) {
                    (audioLevels.get(0).getAverageDB() + audioLevels.get(1).getAverageDB()) / 2.0f
                } else {
                    // With any count other than two, only the first channel is used. For two
                    // channels, -10 dB and -20 dB give -15 dB.
                    audioLevels.get(0).getAverageDB()
                }
                // While paused, the visualizer resumes its own animation instead of receiving the
                // level.
                if (playerStatus.isPlaying()) {
                    this.binding.trackDetailsAudioVisualizationView.setRms(rms)
                } else {
                    this.binding.trackDetailsAudioVisualizationView.resumeVisualization()
                }
            } else {
                // No level data also falls back to the visualizer's own animation.
                this.binding.trackDetailsAudioVisualizationView.resumeVisualization()
            }
        }
    }
    override fun invoke(p0: PlayerStatus) {
        this.updateRmsLevels(p0)
    }
}

class ActionClickListener(
    val actionType: Int,
    val fragment: TrackDetailsFragment
) : (View) -> Unit {
    fun onActionClick(view: View) {
        // Type 1 toggles playback. Every other value toggles the track details.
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
        val layout = this.fragment.binding.motionLayout
        // A missing motion layout yields -1, so the collapsed check below fails and nothing
        // happens.
        val currentState = if (layout != null) layout.currentState else -1
        // Both conditions are required: the transition must end in the collapsed state and a
        // transition must currently be allowed.
        if ((currentState == R.id.collapsed) && this.fragment.isTransitionAllowed()) {
            this.fragment.viewModel.hideTopBarEvent.call()
            this.fragment.setTrackDetailsExpanded(false)
        }
    }
}

class DialogResultHandler(
    val fragment: TrackDetailsFragment
) : (AlertDialogResult) -> Unit {
    fun onDialogResult(alertDialogResult: AlertDialogResult) {
        this.fragment.handleDialogResult(alertDialogResult)
    }
    override fun invoke(p0: AlertDialogResult) {
        this.onDialogResult(p0)
    }
}

class UpdateTrackContentDescription(
    val binding: MainPlayerBinding,
    val fragment: TrackDetailsFragment
) : (TrackDate?) -> Unit {
    fun updateContentDescription(trackDate: TrackDate?) {
        // A null date, a missing tone binding or a missing title leaves the description unchanged.
        if (trackDate != null) {
            val tweakToneBinding = this.binding.tweakToneBinding
            val trackName = if (tweakToneBinding != null) tweakToneBinding.title else null
            if (trackName != null) {
                val string = this.fragment.requireContext().getString(StringResources.trackDateDescription)
                // Every "%@" in the resource string is replaced by the date parts joined without
                // separators. The only exception is the colon before seconds.
                trackName.setContentDescription(string.replace("%@", "" + trackDate.hours() + trackDate.format() + trackDate.quality() + trackDate.minutes() + ":" + trackDate.seconds()))
            }
        }
    }
    override fun invoke(p0: TrackDate?) {
        this.updateContentDescription(p0)
    }
}

class UpdateTweakItems(
    val adapter: TweaksAdapter
) : (List<SoundProfile>) -> Unit {
    fun updateTweakItems(list: List<SoundProfile>) {
        // The whole list is handed over on each emission.
        this.adapter.submit(list)
    }
    override fun invoke(p0: List<SoundProfile>) {
        this.updateTweakItems(p0)
    }
}

class DeleteActionHandler(
    val fragment: TrackDetailsFragment
) : () -> Unit {
    fun deleteTrack() {
        this.fragment.handleDeleteAction()
    }
    override fun invoke() {
        this.deleteTrack()
    }
}

class UserFeedbackResultHandler(
    val viewModel: TrackDetailsViewModel
) : (AlertDialogAction) -> Unit {
    fun onUserFeedbackResult(alertDialogAction: AlertDialogAction) {
        this.viewModel.handleUserFeedbackResult(alertDialogAction)
    }
    override fun invoke(p0: AlertDialogAction) {
        this.onUserFeedbackResult(p0)
    }
}

class ViewPreviousExportAction(
    val viewModel: TrackDetailsViewModel
) : () -> Unit {
    fun onViewPreviousExport() {
        this.viewModel.viewPreviousExport()
    }
    override fun invoke() {
        this.onViewPreviousExport()
    }
}

object LogDelayedTooltipError : (Throwable) -> Unit {
    fun logTooltipError(th: Throwable) {
        // The throwable is appended through its string form, so no stack trace is logged.
        Logger.error("Error while showing delayed hear the difference tooltip: " + th)
    }
    override fun invoke(p0: Throwable) {
        this.logTooltipError(p0)
    }
}

class OptionDialogActionHandler(
    val fragment: TrackDetailsFragment
) : (Int) -> Unit {
    fun onOptionDialogAction(i: Int) {
        this.fragment.handleOptionDialogAction(i)
    }
    override fun invoke(p0: Int) {
        this.onOptionDialogAction(p0)
    }
}

object LogShareTooltipError : (Throwable) -> Unit {
    fun logShareTooltipError(th: Throwable) {
        Logger.error("Error while showing hear the difference after share tooltip: " + th)
    }
    override fun invoke(p0: Throwable) {
        this.logShareTooltipError(p0)
    }
}

class RestartAppAction(
    val navigator: Navigator
) : () -> Unit {
    fun restartApp2() {
        this.navigator.restartApp()
    }
    override fun invoke() {
        this.restartApp2()
    }
}

class SendFocusEvent(
    val view: View?
) : () -> Unit {
    fun sendFocusEvent() {
        // A null view makes this a no-op.
        if (this.view != null) {
            // 8: AccessibilityEvent.TYPE_VIEW_FOCUSED
            this.view.sendAccessibilityEvent(8)
        }
    }
    override fun invoke() {
        this.sendFocusEvent()
    }
}

class CancelDeletionLogger(
    val fragment: TrackDetailsFragment
) : () -> Unit {
    fun logCanceledDeletion() {
        this.fragment.logUserCanceledTrackDeletion()
    }
    override fun invoke() {
        this.logCanceledDeletion()
    }
}

class CancelDeletionLoggerCopy(
    val fragment: TrackDetailsFragment
) : () -> Unit {
    fun logCanceledDeletionAgain() {
        this.fragment.logUserCanceledTrackDeletion()
    }
    override fun invoke() {
        this.logCanceledDeletionAgain()
    }
}

class HandleTrackResult(
    val viewModel: TrackDetailsViewModel
) : (Event<Unit>) -> Unit {
    fun handleTrackResult(event: Event<Unit>) {
        // Navigation happens only when the event yields content. A null result leaves the screen
        // in place.
        if (event.getContentIfNotHandled() != null) {
            this.viewModel.navigateBack()
        }
    }
    override fun invoke(p0: Event<Unit>) {
        this.handleTrackResult(p0)
    }
}

class ToggleTrackDetailsVisibility(
    val binding: MainPlayerBinding
) : (Boolean) -> Unit {
    /**
     * The player and the visualizer are never visible at the same time. Expanded shows the player,
     * collapsed shows the visualizer.
     */
    fun toggleTrackDetailsVisibility(isExpanded: Boolean) {
        val trackDetailsPlayer = this.binding.trackDetailsPlayer
        ViewUtils.setConstraintVisible(trackDetailsPlayer, isExpanded)
        val audioVisualizationView = this.binding.trackDetailsAudioVisualizationView
        ViewUtils.setConstraintVisible(audioVisualizationView, !isExpanded)
        val circleMaskView = this.binding.circleMaskView
        // The circle mask is only present in some layouts. When it is present, it is shown and
        // hidden together with the visualizer.
        if (circleMaskView != null) {
            ViewUtils.setConstraintVisible(circleMaskView, !isExpanded)
        }
    }
    override fun invoke(p0: Boolean) {
        this.toggleTrackDetailsVisibility(p0)
    }
}

class ActionClickListenerCopy(
    val actionType: Int,
    val fragment: TrackDetailsFragment
) : (View) -> Unit {
    fun onActionClickCopy(view: View) {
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

class DiscardTweaksChangesAction(
    val viewModel: TrackDetailsViewModel
) : () -> Unit {
    fun discardTweaks() {
        this.viewModel.discardTweaksChanges()
    }
    override fun invoke() {
        this.discardTweaks()
    }
}
