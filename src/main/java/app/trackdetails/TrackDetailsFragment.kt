/*
 * Runs the track details screen: it plays one track, shows either a video player or an audio
 * visualizer, and swaps sound tool panels into a container as the view model's details state
 * changes. createViewModel builds the view model from the fragment arguments, and createBinding
 * inflates the main layout and every tool panel. bindViewModel then wires the LiveData observers,
 * and onViewCreated sets click handlers, adapters and the MotionLayout transition listener that
 * orders the tooltips. Slider and trim values go into the instance state bundle, are read back in
 * onActivityCreated, and are used when a tool panel next opens. Each small class above the
 * fragment implements a Kotlin function type by forwarding to one call.
 */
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
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import player.PlayerStatus
import app.fragment.StringResources
import app.themes.EasterEggThemes
import app.ui.binding2.ViewUtils
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.SeekBar
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.databinding.ViewDataBinding
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.accessibility.getThemeColor
import app.accessibility.isAccessibilityEnabled
import app.accessibility.showToast
import app.analytics3.AnalyticsEvent2
import app.audio.model.Track
import app.design.R as DesignR
import app.fragment.BindingFragment
import app.fragment.R as CommonR
import app.themes.getThemeIcon
import app.time.microsToSeconds
import app.time.secondsToMicros
import app.databinding.BoostAudioToolBinding
import app.databinding.NoiseReductionAudioToolBinding
import app.databinding.RecyclerPanelBinding
import app.databinding.StyleIntensityBinding
import app.databinding.ToneToolsBinding
import app.databinding.TrackStyleBinding
import app.databinding.TrimTweakBinding
import app.ui2.enterFullscreen
import app.ui2.exitFullscreen
import app.ui2.setAccessibilityActionLabel
import app.util.ArgbColor
import app.util.TouchTargetExpander
import app.ui.click.setClickListener
import app.visualizer.gl.GlVisualizerRenderer
import com.zalsalin.sessions.common.dialog.DeleteTrackDialogConfig
import com.zalsalin.sessions.common.dialog.DeleteTrackExportingDialogConfig
import com.zalsalin.sessions.common.dialog.ExportProgressInAppDialogConfig
import com.zalsalin.sessions.common.dialog.LowDatabaseMemoryErrorDialogConfig
import com.zalsalin.sessions.feedback.dialog.UserFeedbackDialogConfig
import cysafen.AudioEffect2
import app.audio.model.TimeRange
import com.zalsalin.sessions.trackdetails.internal.DiscardTweaksChangesDialogConfig
import com.zalsalin.sessions.trackdetails.internal.TrackOptionsDialogConfig
import dialog.action.onCancelAction
import dialog.action.onItemAction
import dialog.action.onNegativeAction
import dialog.action.onPositiveAction
import dialog.action.dispatchDialogResult
import dialog.action.observeDialogActions
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import recycler.margin.MarginItemDecoration
import timber.log.Timber

/**
 * Builds a Koin ViewModelOwner from the wrapped callbacks. The cast to ViewModelStoreOwner throws
 * ClassCastException if callbacks is not one, while the as? cast to SavedStateRegistryOwner yields
 * null instead of failing.
 */
class ViewModelCreator(
    val callbacks: ComponentCallbacks
) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(this.callbacks as ViewModelStoreOwner, this.callbacks as? SavedStateRegistryOwner)
    }
}

/**
 * Asks the Koin container reached through callbacks for an AnalyticsTracker on every invocation,
 * passing the optional qualifier and parameters through unchanged.
 */
class KoinInjectorOne(
    val callbacks: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : () -> AnalyticsTracker {
    override fun invoke(): AnalyticsTracker {
        return this.callbacks.getKoin().get(AnalyticsTracker::class, this.qualifier, this.parameters)
    }
}

/**
 * Asks the Koin container reached through callbacks for EasterEggThemes on every invocation, with
 * the given qualifier and parameters.
 */
class KoinInjectorTwo(
    val callbacks: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : () -> EasterEggThemes {
    override fun invoke(): EasterEggThemes {
        return this.callbacks.getKoin().get(EasterEggThemes::class, this.qualifier, this.parameters)
    }
}

/**
 * Asks the Koin container reached through callbacks for the AccessibilityManager on every
 * invocation, with the given qualifier and parameters.
 */
class AccessibilityManagerProvider(
    val callbacks: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : () -> AccessibilityManager {
    override fun invoke(): AccessibilityManager {
        return this.callbacks.getKoin().get(AccessibilityManager::class, this.qualifier, this.parameters)
    }
}

/**
 * Asks the Koin container reached through callbacks for a Navigator on every invocation, despite
 * the class name, with the given qualifier and parameters.
 */
class AppRestarterProvider(
    val callbacks: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : () -> Navigator {
    override fun invoke(): Navigator {
        return this.callbacks.getKoin().get(Navigator::class, this.qualifier, this.parameters)
    }
}

/**
 * Ignores its Unit argument and attaches the binding's trackDetailsPlayer view to the view model,
 * so it fits any observer that only signals that something happened.
 */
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

/**
 * Routes a back press to handleBackNavigation, which chooses between closing a tool panel and
 * leaving the screen.
 */
class BackButtonHandler(
    val fragment: TrackDetailsFragment
) : () -> Unit {
    fun onBackPressed() {
        this.fragment.handleBackNavigation()
    }
    override fun invoke() {
        this.onBackPressed()
    }
}

/**
 * Feeds player status into the visualizer, but only while exportingLive holds false; a null value
 * (not yet set) or true leaves the view untouched.
 */
class UpdateRmsLevels(
    val viewModel: TrackDetailsViewModel,
    val binding: MainPlayerBinding
) : (PlayerStatus) -> Unit {
    fun updateRmsLevels(playerStatus: PlayerStatus) {
        val exporting = this.viewModel.exportingLive.value
        if ((exporting != null) && !exporting) {
            // With levels of -20 dB and -10 dB on two channels, the rms passed on is -15 dB; the
            // list must hold at least one channel.
            val audioLevels = playerStatus.audioLevels
            if (audioLevels != null) {
                // Stereo input is averaged over both channels
                val rms = if (audioLevels.size == 2) {
                    (audioLevels.get(0).averageDB + audioLevels.get(1).averageDB) / 2.0f
                } else {
                    // Any count other than two uses the first channel alone.
                    audioLevels.get(0).averageDB
                }
                // A level drives the visualization only while playing; when paused, or when no
                // levels arrive, the visualizer is told to resume its own animation instead.
                if (playerStatus.isPlaying) {
                    this.binding.trackDetailsAudioVisualizationView.setRms(rms)
                } else {
                    this.binding.trackDetailsAudioVisualizationView.resumeVisualization()
                }
            } else {
                this.binding.trackDetailsAudioVisualizationView.resumeVisualization()
            }
        }
    }
    override fun invoke(p0: PlayerStatus) {
        this.updateRmsLevels(p0)
    }
}

/**
 * Passes each dialog result to the fragment's handleDialogResult, which matches it against the
 * known dialog configs.
 */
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

/**
 * Replaces the style list's contents with the new profiles through the adapter's submitList.
 */
internal class UpdateTweakItems(
    val adapter: StyleListAdapter
) : (List<SoundProfile>) -> Unit {
    fun updateTweakItems(list: List<SoundProfile>) {
        this.adapter.submitList(list)
    }
    override fun invoke(p0: List<SoundProfile>) {
        this.updateTweakItems(p0)
    }
}

/**
 * Calls confirmDeleteTrack directly, which logs the confirmation and removes the track with no
 * dialog in between.
 */
class DeleteActionHandler(
    val fragment: TrackDetailsFragment
) : () -> Unit {
    fun deleteTrack() {
        this.fragment.confirmDeleteTrack()
    }
    override fun invoke() {
        this.deleteTrack()
    }
}

/**
 * Hands a user feedback dialog action to the view model.
 */
class UserFeedbackResultHandler(
    val viewModel: TrackDetailsViewModel
) : (AlertDialogAction) -> Unit {
    fun onUserFeedbackResult(alertDialogAction: AlertDialogAction) {
        this.viewModel.onFeedbackDialogAction(alertDialogAction)
    }
    override fun invoke(p0: AlertDialogAction) {
        this.onUserFeedbackResult(p0)
    }
}

/**
 * Asks the view model to show the previous export.
 */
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

/**
 * Error callback that logs a failure while showing the delayed tooltip; it rethrows nothing.
 */
object LogDelayedTooltipError : (Throwable) -> Unit {
    fun logTooltipError(th: Throwable) {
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
        this.fragment.handleTrackOption(i)
    }
    override fun invoke(p0: Int) {
        this.onOptionDialogAction(p0)
    }
}

/**
 * Error callback that logs a failure while showing the tooltip after sharing.
 */
object LogShareTooltipError : (Throwable) -> Unit {
    fun logShareTooltipError(th: Throwable) {
        Logger.error("Error while showing hear the difference after share tooltip: " + th)
    }
    override fun invoke(p0: Throwable) {
        this.logShareTooltipError(p0)
    }
}

/**
 * Calls restartApp on the navigator it was built with.
 */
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

/**
 * Sends a focus accessibility event to the view it holds; invoking it with a null view does
 * nothing.
 */
class SendFocusEvent(
    val view: View?
) : () -> Unit {
    fun sendFocusEvent() {
        if (this.view != null) {
            // 8: AccessibilityEvent.TYPE_VIEW_FOCUSED
            this.view.sendAccessibilityEvent(8)
        }
    }
    override fun invoke() {
        this.sendFocusEvent()
    }
}

/**
 * Logs a cancelled deletion through the fragment.
 */
class CancelDeletionLogger(
    val fragment: TrackDetailsFragment
) : () -> Unit {
    fun logCanceledDeletion() {
        this.fragment.logDeleteCancelled()
    }
    override fun invoke() {
        this.logCanceledDeletion()
    }
}

/**
 * Same forwarding as CancelDeletionLogger, kept as a separate class.
 */
class CancelDeletionLoggerCopy(
    val fragment: TrackDetailsFragment
) : () -> Unit {
    fun logCanceledDeletionAgain() {
        this.fragment.logDeleteCancelled()
    }
    override fun invoke() {
        this.logCanceledDeletionAgain()
    }
}

/**
 * Navigates back once per event: a second delivery of the same Event returns null from
 * getContentIfNotHandled and is ignored.
 */
class HandleTrackResult(
    val viewModel: TrackDetailsViewModel
) : (Event<Unit>) -> Unit {
    fun handleTrackResult(event: Event<Unit>) {
        if (event.getContentIfNotHandled() != null) {
            this.viewModel.navigateBack()
        }
    }
    override fun invoke(p0: Event<Unit>) {
        this.handleTrackResult(p0)
    }
}

/**
 * Shows the video player when expanded and the visualizer and circle mask otherwise; the mask is
 * nullable in the binding, so layouts without it only switch the other two views.
 */
class ToggleTrackDetailsVisibility(
    val binding: MainPlayerBinding
) : (Boolean) -> Unit {
    fun toggleTrackDetailsVisibility(isExpanded: Boolean) {
        val trackDetailsPlayer = this.binding.trackDetailsPlayer
        ViewUtils.setConstraintVisible(trackDetailsPlayer, isExpanded)
        val audioVisualizationView = this.binding.trackDetailsAudioVisualizationView
        ViewUtils.setConstraintVisible(audioVisualizationView, !isExpanded)
        val circleMaskView = this.binding.circleMaskView
        if (circleMaskView != null) {
            ViewUtils.setConstraintVisible(circleMaskView, !isExpanded)
        }
    }
    override fun invoke(p0: Boolean) {
        this.toggleTrackDetailsVisibility(p0)
    }
}

/**
 * Resets all sound tool tweaks through the audio tools manager.
 */
class DiscardTweaksChangesAction(
    val viewModel: TrackDetailsViewModel
) : () -> Unit {
    fun discardTweaks() {
        this.viewModel.getAudioToolsManager().resetTweaks()
    }
    override fun invoke() {
        this.discardTweaks()
    }
}


/**
 * Bound to TrackDetailsViewModel and MainPlayerBinding through BindingFragment, whose binding,
 * bindingOrNull, viewModel, setPendingAction and scheduleDelayedAction members this class uses
 * throughout.
 */
class TrackDetailsFragment :

    BindingFragment<TrackDetailsViewModel, MainPlayerBinding>() {

    /**
     * Koin resolves each injected dependency lazily on first access, so none is read before the
     * fragment is attached.
     */
    private val analytics: AnalyticsTracker by inject()

    private val themes: EasterEggThemes by inject()

    private val accessibilityManager: AccessibilityManager by inject()

    private val navigator: Navigator by inject()

    /**
     * Tool panel bindings inflated in createBinding next to the main binding. They are lateinit,
     * so bindViewModel, onViewCreated and saveState rely on createBinding having run first; the
     * show and swap helpers move their roots in and out of the tweak container.
     */
    private lateinit var tweakSelectionBinding: RecyclerPanelBinding
    private lateinit var tweakStyleBinding: TrackStyleBinding
    private lateinit var tweakBoostBinding: BoostAudioToolBinding
    private lateinit var tweakNoiseReductionBinding: NoiseReductionAudioToolBinding
    internal lateinit var tweakTrimBinding: TrimTweakBinding
    internal lateinit var tweakToneBinding: ToneToolsBinding
    private lateinit var tweakStyleIntensityBinding: StyleIntensityBinding

    /**
     * Mirrors the view model's feedback visibility and is one of the gates in
     * canShowWaveformTooltip.
     */
    private var areControlsShown = false
    /**
     * Set once the options motion state is reached; canShowOptionsTooltip requires it.
     */
    private var isPlayingControlsShown = false
    /**
     * Kept in the instance state so the trim control is reset from the model only on the first
     * duration update, not again after recreation.
     */
    private var isTrimControlInitialized = false
    /**
     * True only between a user enabling enhance and the animation ending; the enhancement observer
     * clears it when enhancement turns off, so a late animation end reports nothing.
     */
    private var isEnhanceToggledByUser = false

    /**
     * Pending tooltip timers. A disposable that exists and is not disposed means a timer is still
     * running, which the tooltip gates check; both are disposed in onDestroyView.
     */
    private var waveformTooltipDisposable: Disposable? = null
    private var optionsTooltipDisposable: Disposable? = null

    /**
     * Filled in onViewCreated from the themes service; isSingleTheme is false only when both theme
     * flags are active.
     */
    private var isDarkTheme = false
    private var isLightTheme = false
    private var isSingleTheme = true
    /**
     * Read from the track's tweak in createViewModel; it picks the starting motion state in
     * setupInitialState.
     */
    private var enhancedDolbyAudio = false
    /**
     * Set while a MotionLayout transition runs; handleBackNavigation skips its state handling
     * during that time.
     */
    internal var isTransitionInProgress = false
    /**
     * Taken from the track argument and used as a fallback when the view model's video and artwork
     * flags are null or false.
     */
    private var isVideo = false
    private var hasArtwork = false
    // Whether the last track options list shown included the artwork entry; null until shown.
    private var shownArtworkOption: Boolean? = null

    /**
     * Values restored from the saved bundle. When non-null they take precedence over the model's
     * values as sliders and trim handles are set, until the loading or style intensity states
     * clear them.
     */
    private var savedStyleIntensityValue: Int? = null
    private var savedNoiseReductionValue: Int? = null
    private var savedTrebleValue: Int? = null
    private var savedMidsValue: Int? = null
    private var savedBassValue: Int? = null
    private var savedBoostValue: Int? = null
    private var savedTrimStartSeconds: Float? = null
    private var savedTrimEndSeconds: Float? = null
    /**
     * Last known track duration in seconds, updated by the duration observer and reapplied by
     * resetTrimControl.
     */
    private var savedDurationSeconds: Float = 0f

    private var containerId: Int? = 0

    private lateinit var tweaksRecyclerViewAdapter: CarouselAdapter

    /**
     * Kept so onDestroyView can unregister the exact listener added in setupAccessibility.
     */
    private var touchExplorationListener: AccessibilityManager.TouchExplorationStateChangeListener? = null

    /**
     * Once the GL renderer reports ready, it applies the theme's start and end background colors
     * to the visualizer.
     */
    private val audioVisualizationViewListener = object : GlVisualizerRenderer.Listener {
        override fun onReady() {
            binding.trackDetailsAudioVisualizationView.setBgStartColor(
                ArgbColor(requireContext().getThemeColor(DesignR.attr.visualizationBackgroundStart))
            )
            binding.trackDetailsAudioVisualizationView.setBgEndColor(
                ArgbColor(requireContext().getThemeColor(DesignR.attr.visualizationBackgroundEnd))
            )
        }
    }

    /**
     * Enters fullscreen while the window has focus and leaves it when focus is lost; added in
     * onStart and removed in onStop.
     */
    private val windowListener = ViewTreeObserver.OnWindowFocusChangeListener { isFocused ->
        if (isFocused) {
            activity?.enterFullscreen()
        } else {
            activity?.exitFullscreen()
        }
    }

    /**
     * Seek bar values are per mille of the track, matching progressInPromils from the player state
     * observer.
     */
    private val seekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // Changes not made by the user come from the player state observer setting progress;
            // ignoring them keeps that update from being sent back as a seek.
            if (!fromUser) return

            viewModel.setPlayerPosition(progress)
            // When accessibility is enabled, each user change also seeks at once instead of
            // waiting for onStopTrackingTouch.
            if (requireContext().isAccessibilityEnabled()) viewModel.seekTo(seekBar?.progress ?: 0)
        }

        // Touching the bar starts seeking, and releasing it seeks to the final progress, 0 when
        // the bar is null.
        override fun onStartTrackingTouch(seekBar: SeekBar?) = viewModel.startSeeking()

        override fun onStopTrackingTouch(seekBar: SeekBar?) =
            viewModel.seekTo(seekBar?.progress ?: 0)
    }

    /**
     * Reads the track and autoplay flag from the arguments and copies the track's video, artwork
     * and enhanced audio flags into fields before initializing the view model with the host
     * activity's class.
     */
    override fun createViewModel(): TrackDetailsViewModel {
        val trackDetailsViewModel = getViewModel<TrackDetailsViewModel>()
        // The track argument is required; if it is missing, the non-null assertion throws.
        val track: Track = requireArguments().getParcelable(TRACK)!!
        isVideo = track.isVideo
        hasArtwork = track.hasInputArtworkPath()
        enhancedDolbyAudio = track.trackTweaks?.tweak?.enhancedAudioEnabled ?: false
        val withAutoplay = requireArguments().getBoolean(WITH_AUTOPLAY_ARG)
        trackDetailsViewModel.initialize(requireActivity().javaClass as Class<android.app.Activity>, track, withAutoplay)
        return trackDetailsViewModel
    }

    /**
     * Saves the trim initialization flag and then the slider and trim values, which
     * onActivityCreated reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(IS_TRIM_CONTROL_INITIALIZED, isTrimControlInitialized)
        saveState(outState)
    }

    /**
     * Registers the focus listener and enters fullscreen. The visualizer resumes only when there
     * is neither video nor artwork, and the player view is reattached for video tracks.
     */
    override fun onStart() {
        super.onStart()
        binding.root.viewTreeObserver.addOnWindowFocusChangeListener(windowListener)
        activity?.enterFullscreen()
        if (isPlaybackInactive()) binding.trackDetailsAudioVisualizationView.resumeRendering()

        if (viewModel.getVideoFlag().value == true || isVideo) {
            viewModel.attachPlayerView(binding.trackDetailsPlayer)
        }
    }

    /**
     * Mirrors onStart: it detaches the player from the view for video tracks, removes the focus
     * listener, leaves fullscreen and pauses rendering before calling super.
     */
    override fun onStop() {
        if (viewModel.getVideoFlag().value == true || isVideo) {
            binding.trackDetailsPlayer.player = null
        }
        binding.root.viewTreeObserver.removeOnWindowFocusChangeListener(windowListener)
        activity?.exitFullscreen()
        binding.trackDetailsAudioVisualizationView.pauseRendering()
        super.onStop()
    }

    /**
     * Sets up the view: dialog and back handlers, theme flags, header and player buttons, the tool
     * and style lists, the motion transition listener, the observers and accessibility helpers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeDialogActions { result -> handleDialogResult(result) }
        setPendingAction { handleBackNavigation() }
        isDarkTheme = themes.isEasterEggActive()
        isLightTheme = themes.isSecondaryEggActive()
        // For example, dark active and light inactive gives true; both active gives false.
        isSingleTheme = !isDarkTheme || !isLightTheme

        // The starting motion state is set only on a fresh creation; a recreated view keeps its
        // restored state.
        if (savedInstanceState == null) {
            setupInitialState()
        }

        binding.header?.closeButton?.setClickListener {
            viewModel.navigateBack()
        }

        binding.header?.fileSizeButton?.setClickListener {
            updateFileSize(viewModel.fileSize().value ?: "")
            binding.fileSizeTooltip?.show()
        }

        // Tapping the animation toggles the switch only when no animation is running, so a tap
        // mid-animation is dropped.
        binding.header?.enhanceAnimation?.setClickListener {
            val animationView = binding.header?.enhanceAnimation
            if (animationView != null && !animationView.isAnimating) {
                binding.header?.enhanceSwitch?.toggle()
            }
        }

        // If enhancement is on, the tap turns it off and clears the user flag. Otherwise it sets
        // the flag, replaces any earlier animator listeners with one that reports the animation's
        // end, and then enables enhancement.
        binding.enhanceLabel?.setClickListener {
            viewModel.onEnhanceClicked()
            if (viewModel.getEnhancementStateLive().value == true) {
                isEnhanceToggledByUser = false
                viewModel.getAudioToolsManager().setEnhanceEnabled(false)
            } else {
                isEnhanceToggledByUser = true
                binding.header?.enhanceAnimation?.removeAllAnimatorListeners()
                binding.header?.enhanceAnimation?.addAnimatorListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        if (isEnhanceToggledByUser) viewModel.onEnhanceAnimationFinished()
                    }
                })
                viewModel.getAudioToolsManager().setEnhanceEnabled(true)
            }
        }

        // The adapter takes the current tool list, so tweakElements must already hold a value or
        // the assertion throws.
        tweaksRecyclerViewAdapter = CarouselAdapter(
            R.id.tool_icon,
            R.id.tool_name,
            R.id.tool_card,
            R.layout.item_audio_tool,
            viewModel.getAudioToolsManager().tweakElements.value!!
        )

        // The tool list is a horizontal grid with two rows; each tap is logged with the tool's
        // title before the tool is selected.
        tweakSelectionBinding.recyclerList.layoutManager = GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false)
        tweakSelectionBinding.recyclerList.adapter = tweaksRecyclerViewAdapter
        tweaksRecyclerViewAdapter.setOnItemClick { audioTool ->
            analytics.logEvent(
                AnalyticsEvent2.SOUND_TOOL_SET,
                mapOf("tool" to getString(audioTool.title)),
            )
            viewModel.getAudioToolsManager().onToolSelected(audioTool)
        }

        // The style list is a horizontal grid with a single row, held as a LinearLayoutManager for
        // scrolling.
        val styleToolLayoutManager: LinearLayoutManager = GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false)
        tweakStyleBinding.styleList.layoutManager = styleToolLayoutManager
        val styleProfilesAdapter = StyleListAdapter()
        styleProfilesAdapter.submitList(viewModel.getAudioToolsManager().styles.value!!)
        styleProfilesAdapter.setOnItemClick { selectedStyle ->
            applyTweakSelection(selectedStyle)
        }
        tweakStyleBinding.styleList.adapter = styleProfilesAdapter
        // Item change animations are turned off for the style list.
        tweakStyleBinding.styleList.itemAnimator = null
        val currentSoundProfile = viewModel.getAudioToolsManager().selectedStyle
        // Scrolls to the selected style's index in the submitted list; indexOf gives -1 when it is
        // absent.
        styleToolLayoutManager.scrollToPosition(styleProfilesAdapter.currentList.indexOf(currentSoundProfile))
        tweakStyleBinding.styleList.addItemDecoration(
            MarginItemDecoration(
                null,
                R.dimen.style_item_margin,
                R.dimen.style_item_margin,
                R.dimen.style_item_margin
            )
        )

        // Each new tool list is set on the adapter and then fully rebound with
        // notifyDataSetChanged.
        viewModel.getAudioToolsManager().tweakElements.observe(viewLifecycleOwner) { tools ->
            tweaksRecyclerViewAdapter.setItems(tools)
            tweaksRecyclerViewAdapter.notifyDataSetChanged()
        }

        viewModel.getAudioToolsManager().styles.observe(viewLifecycleOwner) {
            styleProfilesAdapter.submitList(it)
        }

        binding.tweakSeekBar.setOnSeekBarChangeListener(seekBarChangeListener)

        setupClickableViews()

        // The sound tools button opens the tool list.
        binding.root.findViewById<View>(R.id.soundToolsButton)?.setClickListener {
            viewModel.onSoundToolsButtonTapped()
            viewModel.hideTopBar()
        }

        // The orientation is read once when the view is created; the tap handlers below compare
        // against this value.
        val currentOrientation = resources.configuration.orientation
        viewModel.setPortraitMode(currentOrientation == Configuration.ORIENTATION_PORTRAIT)

        // In landscape, tapping the video or visualizer shows the controls and hides them again
        // after a delay if playback continues.
        binding.trackDetailsPlayer.videoSurfaceView?.setClickListener {
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) showControlsTemporarily()
        }
        binding.trackDetailsAudioVisualizationView.setClickListener {
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) showControlsTemporarily()
        }
        // The playing state is read before toggling: pausing shows the controls in landscape, and
        // starting playback hides them.
        binding.trackDetailsPlayButton.setClickListener {
            if (viewModel.getPlayingStateLive().value == true) {
                showControlsIfLandscape()
            } else {
                hideControlsIfLandscape()
            }
            viewModel.togglePlayback()
        }
        // While an export runs, the share button shows the exporting tooltip instead of the share
        // options.
        binding.shareButton?.setClickListener {
            if (viewModel.isExportInProgress()) {
                binding.exportingTooltip?.show()
            } else {
                viewModel.openShareOptions()
            }
        }
        binding.moreButton?.setClickListener { showTrackOptionsDialog() }
        binding.favoriteButton?.setClickListener { viewModel.toggleFavorite() }

        binding.trackDetailsAudioVisualizationView.addRendererListener(audioVisualizationViewListener)

        if (viewModel.getPlayingStateLive().value == true) binding.trackDetailsAudioVisualizationView.resumeRendering()

        // Tracks whether a transition is running and, on completion, shows the tooltip that fits
        // the state that was reached.
        binding.motionLayout?.setTransitionListener(object : TransitionAdapter() {
            // Runs once the options tooltip has been visible for a while
            private fun hideOptionsTooltipAfterDelay() {
                binding.fileSizeTooltip?.let { if (it.isShowing()) it.hide() }
                binding.optionsTooltip?.setOnHideListener { onOptionsTooltipHidden() }
                binding.optionsTooltip?.hide()
            }

            private fun onOptionsTooltipHidden() {
                binding.waveformTooltip?.show()
                viewModel.onWaveformTooltipShown()
            }

            // Marks a transition as running so back presses are held off until it completes.
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
                super.onTransitionStarted(motionLayout, startId, endId)
                isTransitionInProgress = true
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                isTransitionInProgress = false
                // In the enhanced or default state, the options tooltip is shown now and the other
                // tooltips follow after a delay, unless a gate blocks that sequence.
                if (currentId == R.id.state_enhanced || currentId == R.id.state_default) {
                    // If an options timer is still pending, or either tooltip gate fails, this
                    // falls back to the plain paths; each of those re-checks its own gate.
                    val disposable = optionsTooltipDisposable
                    if (disposable != null && !disposable.isDisposed ||
                        canShowWaveformTooltip().not() ||
                        canShowOptionsTooltip().not()) {
                        setControlsAnimated(false)
                        showOptionsTooltip()
                    } else {
                        // Shows the options tooltip for 2000 ms on the main thread. The timer then
                        // hides the file size and options tooltips, and once the options tooltip
                        // is hidden, the waveform tooltip appears.
                        binding.optionsTooltip?.show()
                        viewModel.onOptionsTooltipShown()
                        optionsTooltipDisposable = Completable.timer(
                            2000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()
                        ).subscribe(
                            { hideOptionsTooltipAfterDelay() },
                            { error -> Timber.e(error) }
                        )
                    }
                } else if (currentId == R.id.state_options) {
                    // Reaching the options state opens the options tooltip gate and then calls
                    // hideDurationTooltip, which shows the controls tooltip if the view model
                    // allows.
                    isPlayingControlsShown = true
                    hideDurationTooltip()
                } else if (currentId == R.id.state_tweaks) {
                    // In the tweaks state, the current tool decides the follow-up: the style
                    // tooltip, the noise reduction tooltip, or a portrait-only rebuild of the trim
                    // panel.
                    when (viewModel.getDetailsStateLive().value) {
                        is TweaksMenuItem.DismissItem -> showStyleTooltip()
                        is TweaksMenuItem.NoiseReductionTweakItem -> showNoiseReductionTooltip()
                        is TweaksMenuItem.ResetItem -> if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                            swapTrimContent(tweakTrimBinding)
                        }
                        else -> {}
                    }
                }
            }
        })

        // Turning enhancement off clears the user flag first, so a pending animation end is not
        // reported; then the matching animation plays.
        viewModel.getEnhancementStateLive().observe(viewLifecycleOwner) {
            if (!it) isEnhanceToggledByUser = false
            updateEnhanceAnimation(it)
        }
        viewModel.getPlayerControlsLive().observe(viewLifecycleOwner) {
            binding.favoriteButton?.setImageDrawable(getFavoriteDrawable(it))
        }

        // A waveform tooltip left pending that can no longer be shown is marked dismissed, so it
        // is not carried forward.
        if (!viewModel.canShowWaveformTooltip() && viewModel.isWaveformTooltipPending()) viewModel.onWaveformTooltipDismissed()

        setupTrimListeners()
        updateControlsForOrientation()
        setupTrackTitleAccessibility()
        setupAccessibility()
        showStyleTooltipDelayed(binding.header?.closeButton)
    }

    /**
     * Inflates every tool panel unattached to the container before returning the main binding, so
     * the lateinit fields exist before any later setup reads them.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MainPlayerBinding {
        tweakSelectionBinding = RecyclerPanelBinding.inflate(inflater, container, false)
        tweakStyleBinding = TrackStyleBinding.inflate(inflater, container, false)
        tweakBoostBinding = BoostAudioToolBinding.inflate(inflater, container, false)
        tweakNoiseReductionBinding = NoiseReductionAudioToolBinding.inflate(inflater, container, false)
        tweakTrimBinding = TrimTweakBinding.inflate(inflater, container, false)
        tweakToneBinding = ToneToolsBinding.inflate(inflater, container, false)
        tweakStyleIntensityBinding = StyleIntensityBinding.inflate(inflater, container, false)
        return MainPlayerBinding.inflate(inflater, container, false)
    }

    /**
     * Cancels the tooltip timers and clears every listener and callback that holds the fragment or
     * view model before super tears down the binding.
     */
    override fun onDestroyView() {
        waveformTooltipDisposable?.dispose()
        optionsTooltipDisposable?.dispose()

        binding.trackDetailsAudioVisualizationView.stopAnimation()
        binding.header?.enhanceAnimation?.removeAllAnimatorListeners()

        binding.waveformTooltip?.setOnHideListener(null)
        binding.optionsTooltip?.setOnHideListener(null)

        // Unregisters the touch exploration listener added in setupAccessibility and forgets it.
        touchExplorationListener?.let { accessibilityManager.removeTouchExplorationStateChangeListener(it) }
        touchExplorationListener = null

        tweakSelectionBinding.recyclerList.adapter = null
        tweakStyleBinding.styleList.adapter = null

        binding.trackDetailsAudioVisualizationView.removeRendererListener(audioVisualizationViewListener)

        // Trim callbacks are cleared here and again below; clearing twice is harmless.
        tweakTrimBinding.trimTweak.onStartValueChanged = null
        tweakTrimBinding.trimTweak.onEndValueChanged = null

        binding.trackDetailsPlayer.player = null
        setPendingAction(null)

        binding.motionLayout?.setTransitionListener(null)

        tweakStyleIntensityBinding.intensityView.onValueChanged = null

        tweakNoiseReductionBinding.noiseTool.onValueChanged = null
        tweakBoostBinding.boostTool.onValueChanged = null
        tweakToneBinding.trebleTool.onValueChanged = null
        tweakToneBinding.bassTool.onValueChanged = null
        tweakToneBinding.midTool.onValueChanged = null
        tweakTrimBinding.trimTweak.onStopTrimming = null
        tweakTrimBinding.trimTweak.onStartValueChanged = null
        tweakTrimBinding.trimTweak.onEndValueChanged = null

        super.onDestroyView()
    }

    /**
     * Pausing the screen pauses playback and visualizer rendering; onResume restarts rendering
     * only when there is neither video nor artwork.
     */
    override fun onPause() {
        super.onPause()
        viewModel.pauseIfPlaying()
        binding.trackDetailsAudioVisualizationView.pauseRendering()
    }

    /**
     * Logs a screen view on each resume, choosing the event by the details state.
     */
    override fun onResume() {
        super.onResume()
        // Any state other than BackItem and ApplyItem logs the sound tools screen; those two log
        // the details screen with the autoplay argument.
        if (viewModel.getDetailsStateLive().value !is TweaksMenuItem.BackItem &&
            viewModel.getDetailsStateLive().value !is TweaksMenuItem.ApplyItem) {
            viewModel.logSoundToolsScreen()
        } else {
            analytics.logEvent(
                AnalyticsEvent2.SHOWED_DETAILS_SCREEN,
                mapOf("autoplay" to requireArguments().getBoolean(WITH_AUTOPLAY_ARG))
            )
            viewModel.logSongDetailsScreen()
        }
        if (isPlaybackInactive()) binding.trackDetailsAudioVisualizationView.resumeRendering()
    }

    /**
     * Gives every binding the view model, then observes the view model for the rest of the view's
     * lifetime.
     */
    override fun bindViewModel(binding: MainPlayerBinding, viewModel: TrackDetailsViewModel) {
        binding.setViewModel(viewModel)
        binding.header?.setViewModel(viewModel)
        binding.trackInfo?.setViewModel(viewModel)
        tweakSelectionBinding.setViewModel(viewModel)
        tweakStyleBinding.setViewModel(viewModel)
        tweakBoostBinding.setViewModel(viewModel)
        tweakNoiseReductionBinding.setViewModel(viewModel)
        tweakTrimBinding.setViewModel(viewModel)
        tweakToneBinding.setViewModel(viewModel)
        tweakStyleIntensityBinding.setViewModel(viewModel)

        // Stores the tweak container's id, or null when the layout has no container.
        containerId = binding.tweakContainer?.id
        viewModel.getDetailsStateLive().observe(viewLifecycleOwner) {
            onScreenStateChanged(it)
        }
        // The observed pair is formatted as first:second, for example 16 and 9 become "16:9", and
        // applied as the player's dimension ratio.
        viewModel.getTrackDurationRangeLive().observe(viewLifecycleOwner) { aspectRatio ->
            showPlayerAspect(binding.trackDetailsPlayer.id, "${aspectRatio?.first}:${aspectRatio?.second}")
        }
        viewModel.getSaveSuccess().observe(viewLifecycleOwner) {
            viewModel.attachPlayerView(binding.trackDetailsPlayer)
        }
        viewModel.getPlayingStateLive().observe(viewLifecycleOwner) { isPlaying ->
            updatePlayerContentDescription(isPlaying == true)
        }
        // Player progress arrives in per mille and goes straight into the seek bar; the listener
        // ignores it because it is not from the user.
        viewModel.getPlayerState().observe(viewLifecycleOwner) { status ->
            binding.tweakSeekBar.progress = status.progressInPromils
        }
        // Opens the options dialog once per event; repeated deliveries return null and are
        // skipped.
        viewModel.showOptionsEvent().observe(viewLifecycleOwner) { event ->
            if (event.getContentIfNotHandled() != null) showTrackOptionsDialog()
        }
        viewModel.getExportEvents().observe(viewLifecycleOwner, HandleTrackResult(viewModel))
        viewModel.getVideoFlag().observe(viewLifecycleOwner) { isVideoTrack ->
            binding.trackDetailsAudioVisualizationView.visibility =
                if (isVideoTrack == true) View.GONE else View.VISIBLE
        }
        viewModel.fileSize().observe(viewLifecycleOwner) {
            updateFileSize(it)
        }
        viewModel.getArtworkAvailableLive().observe(viewLifecycleOwner) {
            setPlayerResizeMode(it == true)
        }
        viewModel.getFeedbackVisibleLive().observe(viewLifecycleOwner) {
            areControlsShown = it == true
            setControlsAnimated(true)
        }
        // Durations arrive in microseconds and are stored as seconds, for example 90,000,000
        // becomes 90 seconds, before being given to the trim control.
        viewModel.getAudioToolsManager().duration.observe(viewLifecycleOwner) {
            val durationSeconds = it.microsToSeconds()
            savedDurationSeconds = durationSeconds
            tweakTrimBinding.trimTweak.duration = durationSeconds
            // Only the first duration after a fresh start resets the handles; after recreation,
            // the saved flag keeps the restored trim range.
            if (!isTrimControlInitialized) {
                resetTrimControl()
                isTrimControlInitialized = true
            }
        }
        // While exporting, the share icon is set to half alpha in every motion state, and back to
        // full alpha afterwards.
        viewModel.exportingLive.observe(viewLifecycleOwner) { isExporting ->
            binding.shareButton?.let { updateShareIconAlpha(it.id, if (isExporting == true) 0.5f else 1f) }
        }
        viewModel.toneToolsShown().observe(viewLifecycleOwner) {
            setupToneContentDescriptions()
        }
    }

    /**
     * Restores the saved slider and trim values and the trim flag; the flag is false when there is
     * no bundle.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        restoreState(savedInstanceState)
        isTrimControlInitialized = savedInstanceState?.getBoolean(IS_TRIM_CONTROL_INITIALIZED) ?: false
    }

    // True when the track has neither video nor artwork, so the visualization is shown
    private fun isPlaybackInactive(): Boolean {
        val isVideoTrack = viewModel.getVideoFlag().value
        // For example, a null video flag with isVideo false gives hasVideo false; a true flag or a
        // true isVideo gives true.
        val hasVideo = !((isVideoTrack == null || !isVideoTrack) && !isVideo)
        val hasArtworkValue = viewModel.getArtworkAvailableLive().value
        val hasImage = !((hasArtworkValue == null || !hasArtworkValue) && !hasArtwork)
        return !hasVideo && !hasImage
    }

    /**
     * Offers the result to each known dialog config in turn, each with its own handlers: feedback,
     * track options, discard tweaks, delete track, low memory restart and export progress.
     */
    internal fun handleDialogResult(result: AlertDialogResult) {
        result.dispatchDialogResult(UserFeedbackDialogConfig::class) { viewModel.onFeedbackDialogAction(it) }
        result.dispatchDialogResult(TrackOptionsDialogConfig::class) {
            onItemAction { handleTrackOption(it) }
        }
        result.dispatchDialogResult(DiscardTweaksChangesDialogConfig::class) {
            onPositiveAction { viewModel.getAudioToolsManager().resetTweaks() }
        }
        result.dispatchDialogResult(DeleteTrackDialogConfig::class) {
            onPositiveAction { confirmDeleteTrack() }
            onNegativeAction { logDeleteCancelled() }
            onCancelAction { logDeleteCancelled() }
        }
        result.dispatchDialogResult(LowDatabaseMemoryErrorDialogConfig::class) {
            onPositiveAction { navigator.restartApp() }
        }
        result.dispatchDialogResult(ExportProgressInAppDialogConfig::class) {
            onPositiveAction { viewModel.viewPreviousExport() }
        }
    }

    /**
     * Sets the opened tool's sliders first, so their levels are in place before its panel is shown
     * in the container.
     */
    private fun onScreenStateChanged(state: TweaksMenuItem?) {
        attachSliderHandlers(state)
        when (state) {
            is TweaksMenuItem.LoadingItem -> {
                // The loading state clears the saved tool values, so tools opened later start from
                // the model, not from an earlier restore.
                clearSavedToolValues()
                showTweakContent(tweakSelectionBinding)
            }
            is TweaksMenuItem.DismissItem -> showTweakContent(tweakStyleBinding)
            is TweaksMenuItem.StyleIntensityTweakItem -> {
                clearSavedStyleIntensity()
                showTweakContent(tweakStyleIntensityBinding)
            }
            is TweaksMenuItem.NoiseReductionTweakItem -> showTweakContent(tweakNoiseReductionBinding)
            is TweaksMenuItem.BoostTweakItem -> showTweakContent(tweakBoostBinding)
            is TweaksMenuItem.ToneTweakItem -> {
                setupToneContentDescriptions()
                showTweakContent(tweakToneBinding)
            }
            is TweaksMenuItem.ResetItem -> swapTrimContent(tweakTrimBinding)
            else -> {}
        }
    }

    /**
     * Sets the opened tool's sliders to the level restored with the screen, else to the tool's
     * value, then attaches their value handlers. A handler is detached while its level is set, so
     * restoring a level sends no change.
     */
    private fun attachSliderHandlers(state: TweaksMenuItem?) {
        when (state) {
            is TweaksMenuItem.StyleIntensityTweakItem -> with(tweakStyleIntensityBinding.intensityView) {
                onValueChanged = null
                level = savedStyleIntensityValue ?: state.styleTweaksTool.intensity
                onValueChanged = IntensityChangeHandler(viewModel, state)
            }
            is TweaksMenuItem.BoostTweakItem -> with(tweakBoostBinding.boostTool) {
                onValueChanged = null
                level = savedBoostValue ?: state.tweak.value
                onValueChanged = BoostChangeHandler(viewModel)
            }
            is TweaksMenuItem.NoiseReductionTweakItem -> with(tweakNoiseReductionBinding.noiseTool) {
                onValueChanged = null
                level = savedNoiseReductionValue ?: state.tweak.value
                onValueChanged = NoiseReductionChangeHandler(viewModel)
            }
            // The treble slider carries the mids and the mid slider the treble, as their handlers
            // send them.
            is TweaksMenuItem.ToneTweakItem -> with(tweakToneBinding) {
                bassTool.onValueChanged = null
                bassTool.level = savedBassValue ?: state.tweak.bass
                bassTool.onValueChanged = ToneBassChangeHandler(viewModel, this@TrackDetailsFragment)
                trebleTool.onValueChanged = null
                trebleTool.level = savedTrebleValue ?: state.tweak.mids
                trebleTool.onValueChanged = ToneTrebleChangeHandler(viewModel, this@TrackDetailsFragment)
                midTool.onValueChanged = null
                midTool.level = savedMidsValue ?: state.tweak.treble
                midTool.onValueChanged = ToneMidChangeHandler(viewModel, this@TrackDetailsFragment)
            }
            else -> {}
        }
    }

    /**
     * Writes the alpha into all four constraint sets, so it holds after any later transition;
     * without a motion layout, nothing changes.
     */
    internal fun updateShareIconAlpha(shareIconId: Int, alpha: Float) {
        val motionLayout = binding.motionLayout
        if (motionLayout != null) {
            motionLayout.getConstraintSet(R.id.state_enhanced)?.setAlpha(shareIconId, alpha)
            motionLayout.getConstraintSet(R.id.state_default)?.setAlpha(shareIconId, alpha)
            motionLayout.getConstraintSet(R.id.state_options)?.setAlpha(shareIconId, alpha)
            motionLayout.getConstraintSet(R.id.state_tweaks)?.setAlpha(shareIconId, alpha)
        }
    }

    /**
     * Sets spoken descriptions on the three tone sliders; it is also run whenever the tone tools
     * are shown.
     */
    private fun setupToneContentDescriptions() {
        tweakToneBinding.trebleTool.setSliderContentDescription(getString(CommonR.string.treble_slider_description))
        tweakToneBinding.midTool.setSliderContentDescription(getString(CommonR.string.mids_slider_description))
        tweakToneBinding.bassTool.setSliderContentDescription(getString(CommonR.string.bass_slider_description))
    }

    /**
     * Applies the ratio to the player in all four constraint sets, so every motion state keeps the
     * same aspect.
     */
    private fun showPlayerAspect(playerViewId: Int, aspectRatio: String) {
        val motionLayout = binding.motionLayout
        if (motionLayout != null) {
            motionLayout.getConstraintSet(R.id.state_enhanced)?.setDimensionRatio(playerViewId, aspectRatio)
            motionLayout.getConstraintSet(R.id.state_default)?.setDimensionRatio(playerViewId, aspectRatio)
            motionLayout.getConstraintSet(R.id.state_options)?.setDimensionRatio(playerViewId, aspectRatio)
            motionLayout.getConstraintSet(R.id.state_tweaks)?.setDimensionRatio(playerViewId, aspectRatio)
        }
    }

    /**
     * In landscape, the video surface is hidden from accessibility services. The playback view is
     * shown only while accessibility is on, and taps on it pause or start playback.
     */
    private fun setupAccessibility() {
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (isLandscape) {
            binding.trackDetailsPlayer.videoSurfaceView?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        binding.playbackView?.visibility = if (requireContext().isAccessibilityEnabled()) View.VISIBLE else View.GONE
        binding.playbackView?.setClickListener {
            if (viewModel.getPlayingStateLive().value == true) {
                viewModel.pauseIfPlaying()
            } else {
                viewModel.togglePlayback()
            }
        }
        // Touch exploration changes may arrive after the view is gone, so bindingOrNull is used
        // and a missing view is skipped.
        val listener = AccessibilityManager.TouchExplorationStateChangeListener { enabled ->
            bindingOrNull?.playbackView?.visibility = if (enabled) View.VISIBLE else View.GONE
        }
        touchExplorationListener = listener
        accessibilityManager.addTouchExplorationStateChangeListener(listener)
    }

    /**
     * Wires the trim control: releasing a handle writes the new range and seeks, and moving either
     * handle pauses playback.
     */
    private fun setupTrimListeners() {
        // Converts the handle times to microseconds and applies them as a Trim range.
        // tweakElements must hold a Trim element, or first throws.
        tweakTrimBinding.trimTweak.onStopTrimming = { seekToStart ->
            val trim = viewModel.getAudioToolsManager().tweakElements.value!!
                .first { it is AudioEffect2.Trim } as AudioEffect2.Trim
            val start = tweakTrimBinding.trimTweak.startTime.secondsToMicros()
            val end = tweakTrimBinding.trimTweak.endTime.secondsToMicros()
            viewModel.getAudioToolsManager().updateTweakValue(AudioEffect2.Trim(timeRange = TimeRange(start, end)))
            var seekProgress = 0
            if (!seekToStart) {
                // For a 20 s trim, 1 - 5e6/2e7 = 0.75 gives progress 750 per mille; a 3 s trim
                // gives a negative result that is raised to 0.
                val trimmedDuration = viewModel.getAudioToolsManager().trimLength.value!!
                // Start playback five seconds before the end of the trimmed range
                seekProgress = ((1 - 5E06F / trimmedDuration.toFloat()) * 1000).toInt().coerceAtLeast(0)
            }
            viewModel.seekTo(seekProgress)
            viewModel.onTrimApplied()
        }
        // Moving either handle pauses playback if it is playing.
        tweakTrimBinding.trimTweak.onStartValueChanged = {
            viewModel.pauseIfPlaying()
        }
        tweakTrimBinding.trimTweak.onEndValueChanged = {
            viewModel.pauseIfPlaying()
        }
    }

    /**
     * Enlarges the touch area of the header buttons that exist and of the small icons in each tool
     * panel.
     */
    private fun setupClickableViews() {
        listOf(binding.shareButton, binding.favoriteButton, binding.moreButton)
            .filterNotNull()
            .forEach { TouchTargetExpander.expandTouchTarget(it) }

        TouchTargetExpander.expandTouchTargets(
            arrayOf(
                tweakStyleBinding.badgeImage,
                tweakStyleBinding.iconImage,
                tweakStyleBinding.coverImage
            )
        )
        TouchTargetExpander.expandTouchTargets(
            arrayOf(
                tweakBoostBinding.iconCenter,
                tweakBoostBinding.iconLeft,
                tweakBoostBinding.iconRight
            )
        )
        TouchTargetExpander.expandTouchTargets(
            arrayOf(
                tweakNoiseReductionBinding.iconRight,
                tweakNoiseReductionBinding.iconCenter,
                tweakNoiseReductionBinding.iconLeft
            )
        )
        TouchTargetExpander.expandTouchTargets(
            arrayOf(
                tweakTrimBinding.rightIcon,
                tweakTrimBinding.leftIcon
            )
        )
        TouchTargetExpander.expandTouchTargets(
            arrayOf(
                tweakToneBinding.endIcon,
                tweakToneBinding.startIcon
            )
        )
        TouchTargetExpander.expandTouchTarget(tweakStyleIntensityBinding.icon)
    }

    /**
     * While a transition runs, the press is absorbed with no state change, but onBackHandled is
     * always reported.
     */
    internal fun handleBackNavigation() {
        if (!isTransitionInProgress) {
            hideAllTooltips()
            // The style, noise, tone, boost and reset states discard tweaks. Style intensity
            // returns to the style tool, loading cancels through the bottom bar, and any other
            // state leaves the screen.
            when (viewModel.getDetailsStateLive().value) {
                is TweaksMenuItem.DismissItem,
                is TweaksMenuItem.NoiseReductionTweakItem,
                is TweaksMenuItem.ToneTweakItem,
                is TweaksMenuItem.BoostTweakItem,
                TweaksMenuItem.ResetItem -> viewModel.getAudioToolsManager().resetTweaks()
                is TweaksMenuItem.StyleIntensityTweakItem -> viewModel.getAudioToolsManager().onToolSelected(AudioEffect2.Style())
                is TweaksMenuItem.LoadingItem -> viewModel.getBottomBarManager().onCancel()
                else -> viewModel.navigateBack()
            }
        }
        viewModel.onBackHandled()
    }

    /**
     * Measures children that have not been sized yet, capped at the container's width with
     * unbounded height, so the parent's next layout has sizes to work with.
     */
    internal fun measureChildren(constraintLayout: ConstraintLayout) {
        var index = 0
        val childCount: Int = constraintLayout.childCount
        while (index < childCount) {
            val child: View = constraintLayout.getChildAt(index)
            if (child.width == 0 || child.height == 0) {
                // AT_MOST with the container width lets a child size itself up to that width;
                // UNSPECIFIED height lets it take any height.
                val widthMeasureSpec: Int = View.MeasureSpec.makeMeasureSpec(constraintLayout.width, View.MeasureSpec.AT_MOST)
                val heightMeasureSpec: Int = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                child.measure(widthMeasureSpec, heightMeasureSpec)
            }
            ++index
        }
        constraintLayout.parent.requestLayout()
    }

    /**
     * After 500 ms, sends a view-focused accessibility event to the given view, here the header
     * close button; a null view is skipped.
     */
    private fun showStyleTooltipDelayed(menuItem: View?) {
        scheduleDelayedAction(500L, TimeUnit.MILLISECONDS) {
            menuItem?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    /**
     * Tells the view model whether the screen is in portrait; landscape gives false.
     */
    private fun updateControlsForOrientation() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            viewModel.setPortraitMode(false)
        } else {
            viewModel.setPortraitMode(true)
        }
    }

    /**
     * Hides the file size and options tooltips if they are showing, then shows the waveform
     * tooltip with a hide listener that clears its pending flag.
     */
    private fun showTooltipSequence() {
        binding.waveformTooltip?.setOnHideListener { onWaveformTooltipHidden() }

        binding.fileSizeTooltip?.let { if (it.isShowing()) it.hide() }
        binding.optionsTooltip?.let { if (it.isShowing()) it.hide() }

        binding.waveformTooltip?.show()
        viewModel.onWaveformTooltipShown()
    }

    /**
     * Marks the waveform tooltip dismissed only if the view model still has it pending.
     */
    private fun onWaveformTooltipHidden() {
        if (viewModel.isWaveformTooltipPending()) {
            viewModel.onWaveformTooltipDismissed()
        }
    }

    /**
     * Gives the title's click action a spoken label.
     */
    private fun setupTrackTitleAccessibility() {
        binding.header?.titleText?.setAccessibilityActionLabel(
            AccessibilityNodeInfo.ACTION_CLICK,
            CommonR.string.track_title_action
        )
    }

    /**
     * Hides every tooltip present in this layout; missing ones are skipped by listOfNotNull.
     */
    private fun hideAllTooltips() {
        listOfNotNull(
            binding.exportingTooltip,
            binding.fileSizeTooltip,
            binding.waveformTooltip,
            binding.controlsTooltip,
            binding.styleTooltip,
            binding.noiseReductionTooltip,
            binding.optionsTooltip
        ).forEach { it.hide() }
    }

    /**
     * Builds the track options as either three entries (artwork, rename, delete) or two entries
     * without artwork.
     */
    private fun showTrackOptionsDialog() {
        val isVideoTrack = viewModel.getVideoFlag().value
        // The artwork entry is left out for a video without artwork and whenever an export is in
        // progress.
        val showArtworkOption = !(isVideoTrack == true && viewModel.getArtworkAvailableLive().value != true ||
            viewModel.isExportInProgress())
        val hasArtworkValue = viewModel.getArtworkAvailableLive().value == true
        // Records which list was shown, so handleTrackOption maps the tapped index against that
        // list even if the state changes while the dialog is open.
        shownArtworkOption = showArtworkOption
        val options = listOfNotNull(
            if (showArtworkOption) {
                if (hasArtworkValue) getString(CommonR.string.change_artwork) else getString(CommonR.string.add_artwork)
            } else {
                null
            },
            getString(CommonR.string.rename_track),
            getString(CommonR.string.delete_track)
        )
        navigator.showAlertDialog(TrackOptionsDialogConfig(options))
    }

    /**
     * Maps the tapped index to an action, using the recorded list when there is one; otherwise it
     * recomputes the same condition.
     */
    internal fun handleTrackOption(actionId: Int) {
        val isVideoTrack = viewModel.getVideoFlag().value
        val showArtworkOption = shownArtworkOption ?: !(isVideoTrack == true && viewModel.getArtworkAvailableLive().value != true ||
            viewModel.isExportInProgress())
        // With artwork shown, 0 edits artwork, 1 renames and 2 deletes; without it, 0 renames and
        // 1 deletes.
        if (actionId == 0) {
            if (showArtworkOption) {
                viewModel.editArtwork()
            } else {
                viewModel.renameTrack()
            }
        } else if (actionId == 1) {
            if (showArtworkOption) {
                viewModel.renameTrack()
            } else {
                showDeleteTrackDialog()
            }
        } else if (actionId == 2) {
            showDeleteTrackDialog()
        }
    }

    /**
     * During an export, only an informational dialog is shown and nothing is logged; otherwise the
     * confirmation is logged and shown.
     */
    private fun showDeleteTrackDialog() {
        if (viewModel.isExportInProgress()) {
            navigator.showAlertDialog(DeleteTrackExportingDialogConfig)
            return
        }
        analytics.logEvent(
            AnalyticsEvent2.SHOWED_DELETE_SONG_CONFIRMATION_ALERT,
            mapOf("screen_name" to "Song Details")
        )
        // The first "%@" in the message becomes the current track title.
        val message = getString(CommonR.string.delete_track_message)
            .replace("%@", viewModel.getTrackTitleLive().value.toString())
        navigator.showAlertDialog(DeleteTrackDialogConfig(message))
    }

    /**
     * Logs the confirmation before asking the view model to remove the track.
     */
    internal fun confirmDeleteTrack() {
        logDeleteConfirmed()
        viewModel.removeTrack()
    }

    internal fun logDeleteCancelled() {
        analytics.logEvent(
            AnalyticsEvent2.USER_CANCELLED_SONG_DELETION,
            mapOf("screen_name" to "Song Details")
        )
    }

    private fun logDeleteConfirmed() {
        analytics.logEvent(
            AnalyticsEvent2.USER_CONFIRMED_SONG_DELETION,
            mapOf("screen_name" to "Song Details")
        )
    }

    /**
     * Shows the controls tooltip and records it, only when the view model's canShowControlsTooltip
     * allows.
     */
    private fun hideDurationTooltip() {
        if (viewModel.canShowControlsTooltip()) {
            binding.controlsTooltip?.show()
            viewModel.onControlsTooltipShown()
        }
    }

    /**
     * Shows the noise reduction tooltip and refreshes playback state only when isRepeatEnabled
     * returns true.
     */
    private fun showNoiseReductionTooltip() {
        if (viewModel.isRepeatEnabled()) {
            binding.noiseReductionTooltip?.show()
            viewModel.refreshPlaybackState()
        }
    }

    /**
     * Shows and records the options tooltip only when its gate passes.
     */
    private fun showOptionsTooltip() {
        if (canShowOptionsTooltip()) {
            binding.optionsTooltip?.show()
            viewModel.onOptionsTooltipShown()
        }
    }

    /**
     * Shows and records the style tooltip only when the view model allows it.
     */
    private fun showStyleTooltip() {
        if (viewModel.canShowStyleTooltip()) {
            binding.styleTooltip?.show()
            viewModel.onStyleTooltipShown()
        }
    }

    /**
     * The waveform tooltip needs four things: no timer already pending, controls shown, the layout
     * in the enhanced or default state, and the view model's approval.
     */
    private fun canShowWaveformTooltip(): Boolean {
        val disposable = waveformTooltipDisposable
        val isAutoHideScheduled = disposable != null && !disposable.isDisposed

        // False when there is no motion layout, since a null state is in neither set.
        val isUnderVideoControls = binding.motionLayout?.currentState in
            setOf<Int?>(R.id.state_enhanced, R.id.state_default)

        return !isAutoHideScheduled
                && areControlsShown
                && isUnderVideoControls
                && viewModel.canShowWaveformTooltip()
    }

    /**
     * The options tooltip needs the options state to have been reached, no export running, and the
     * view model's approval.
     */
    private fun canShowOptionsTooltip(): Boolean {
        val isExporting = viewModel.isExportInProgress()
        return isPlayingControlsShown && !isExporting && viewModel.canShowOptionsTooltip()
    }

    /**
     * With a delay, waits 3000 ms before the sequence; the stored timer makes the gate fail while
     * it is pending, so repeated calls do not schedule twice.
     */
    private fun setControlsAnimated(withDelay: Boolean) {
        if (canShowWaveformTooltip()) {
            if (withDelay) {
                waveformTooltipDisposable = Completable.timer(
                    3000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()
                ).subscribe(
                    { showTooltipSequence() },
                    { error -> Timber.e(error) }
                )
            } else {
                showTooltipSequence()
            }
        }
    }

    /**
     * Picks the enhance on or off animation for the active theme and plays it from the start,
     * pausing any animation already running.
     */
    private fun updateEnhanceAnimation(isChecked: Boolean) {
        // Returns early once the view is gone, since this runs from an observer.
        if (view == null) return
        val animationView = binding.header?.enhanceAnimation
        if (animationView != null) {
            if (animationView.isAnimating) {
                animationView.pauseAnimation()
            }
            val animationRes: Int
            if (isChecked) {
                // With both themes active, the default animation is used and an error is logged;
                // otherwise dark takes priority over light.
                if (!isSingleTheme) {
                    animationRes = DesignR.raw.enhance_on
                    Timber.e("Both themes can't be enabled at the same time!")
                } else {
                    animationRes = if (isDarkTheme) DesignR.raw.enhance_on_dark
                    else if (isLightTheme) CommonR.raw.enhance_on_light
                    else DesignR.raw.enhance_on
                }
            } else if (!isSingleTheme) {
                animationRes = R.raw.enhance_off
                Timber.e("Both themes can't be enabled at the same time!")
            } else {
                animationRes = if (isDarkTheme) R.raw.enhance_off_dark
                else if (isLightTheme) CommonR.raw.enhance_off_light
                else R.raw.enhance_off
            }
            animationView.setAnimation(animationRes)
            animationView.playAnimation()
        }
    }

    /**
     * Shows the selected style's title, or empty text for Off, and applies the style even when it
     * is unavailable, followed by a toast saying so.
     */
    private fun applyTweakSelection(selectedTweak: SoundProfile) {
        if (selectedTweak !is SoundProfile.Off) {
            tweakStyleBinding.subtitleText.text = getString(selectedTweak.getTitleId())
        } else {
            tweakStyleBinding.subtitleText.text = ""
        }
        viewModel.getAudioToolsManager().applyStyle(selectedTweak)
        if (!selectedTweak.isAvailable) {
            requireContext().showToast(CommonR.string.style_unavailable)
        }
    }

    /**
     * Appends "MB" to the tooltip text, for example "12.4" becomes "12.4MB", and puts the bare
     * size into the button's spoken description.
     */
    private fun updateFileSize(fileSize: String) {
        val text = fileSize + "MB"
        binding.fileSizeTooltip?.setContentText(text)
        val fileSizeButton: View? = binding.header?.fileSizeButton
        if (fileSizeButton != null) {
            fileSizeButton.contentDescription =
                getString(CommonR.string.file_size_description).replace("%@", fileSize)
        }
    }

    /**
     * Sets the trim control's duration and handles from saved values, falling back to the model's
     * trim range in seconds. The pause handlers are detached while doing so, so these programmatic
     * changes do not pause playback.
     */
    internal fun resetTrimControl() {
        tweakTrimBinding.trimTweak.onStartValueChanged = null
        tweakTrimBinding.trimTweak.onEndValueChanged = null
        tweakTrimBinding.trimTweak.duration = savedDurationSeconds
        // The end is set before the start.
        tweakTrimBinding.trimTweak.endTime =
            savedTrimEndSeconds ?: viewModel.getAudioToolsManager().trimEnd.microsToSeconds()
        tweakTrimBinding.trimTweak.startTime =
            savedTrimStartSeconds ?: viewModel.getAudioToolsManager().trimStart.microsToSeconds()
        tweakTrimBinding.trimTweak.layoutHandles()
        tweakTrimBinding.trimTweak.onStartValueChanged = {
            viewModel.pauseIfPlaying()
        }
        tweakTrimBinding.trimTweak.onEndValueChanged = {
            viewModel.pauseIfPlaying()
        }
    }

    private fun getFavoriteDrawable(isFavorite: Boolean): Drawable? =
        AppCompatResources.getDrawable(requireContext(), themes.getThemeIcon(isFavorite))

    private fun hideControlsIfLandscape() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setControlsVisibility(View.INVISIBLE)
        }
    }

    private fun showControlsIfLandscape() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setControlsVisibility(View.VISIBLE)
        }
    }

    // Shows the playback controls and hides them again after two seconds while playing
    private fun showControlsTemporarily() {
        setControlsVisibility(View.VISIBLE)
        // After 2000 ms, the controls are hidden again only if playback is still running.
        scheduleDelayedAction(2000L, TimeUnit.MILLISECONDS) {
            if (viewModel.getPlayingStateLive().value == true) {
                setControlsVisibility(View.INVISIBLE)
            }
        }
    }

    /**
     * Replaces the tweak container's content with the trim panel, keeping it invisible until it
     * has a layout so the handles can be scaled and placed first.
     */
    private fun swapTrimContent(newContent: TrimTweakBinding) {
        val container = binding.tweakContainer
        if (container != null) {
            // Views are removed without requesting layout, and the new root is added in a post,
            // after the current pass.
            container.removeAllViewsInLayout()
            container.post {
                val root = newContent.root
                // The root may still belong to a container from an earlier view; it is detached
                // first, since a view with a parent cannot be added again.
                val parent = root.parent
                if (parent != null) {
                    (parent as ViewGroup).removeView(root)
                }
                // Already laid out and not waiting for layout means the sizes are valid, so the
                // scale and handles are set at once; otherwise this waits for the first layout.
                root.visibility = View.INVISIBLE
                container.addView(root)
                if (root.isLaidOut && !root.isLayoutRequested) {
                    tweakTrimBinding.trimTweak.initScale()
                    resetTrimControl()
                    root.visibility = View.VISIBLE
                } else {
                    root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View, left: Int, top: Int, right: Int, bottom: Int,
                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                        ) {
                            // The listener removes itself, so the scale and reset run only once.
                            root.removeOnLayoutChangeListener(this)
                            tweakTrimBinding.trimTweak.initScale()
                            resetTrimControl()
                            root.visibility = View.VISIBLE
                        }
                    })
                }
                container.requestLayout()
                container.invalidate()
            }
        }
    }

    /**
     * Replaces the tweak container's content with the given panel in a post. Before its first
     * layout, it waits for a global layout and measures unsized children of a ConstraintLayout
     * root.
     */
    private fun showTweakContent(newContent: ViewDataBinding) {
        val container = binding.tweakContainer
        if (container != null) {
            container.removeAllViews()
            container.post {
                val root = newContent.root
                val parent = root.parent
                if (parent != null) {
                    (parent as ViewGroup).removeView(root)
                }
                container.addView(root)
                // A root that already has a size only needs a new layout pass and a redraw.
                if (root.width != 0 && root.height != 0) {
                    container.requestLayout()
                    container.invalidate()
                } else {
                    container.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // Runs once: the listener removes itself before measuring.
                            container.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            if (root is ConstraintLayout) {
                                measureChildren(root)
                            }
                            container.requestLayout()
                            container.invalidate()
                        }
                    })
                }
            }
        }
    }

    private fun clearSavedStyleIntensity() {
        savedStyleIntensityValue = null
    }

    /**
     * Clears every saved tool value except style intensity, which has its own clear in the style
     * intensity state.
     */
    private fun clearSavedToolValues() {
        savedNoiseReductionValue = null
        savedTrebleValue = null
        savedMidsValue = null
        savedBassValue = null
        savedBoostValue = null
        savedTrimStartSeconds = null
        savedTrimEndSeconds = null
    }

    /**
     * Bundle returns 0 for a missing key, so any non-null bundle makes every saved value non-null.
     */
    private fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            savedStyleIntensityValue = savedInstanceState.getInt(SAVED_STYLE_INTENSITY_VALUE)
            savedNoiseReductionValue = savedInstanceState.getInt(SAVED_NOISE_REDUCTION_VALUE)
            savedTrebleValue = savedInstanceState.getInt(SAVED_TREBLE_VALUE)
            savedMidsValue = savedInstanceState.getInt(SAVED_MIDS_VALUE)
            savedBassValue = savedInstanceState.getInt(SAVED_BASS_VALUE)
            savedBoostValue = savedInstanceState.getInt(SAVED_BOOST_VALUE)
            savedDurationSeconds = savedInstanceState.getFloat(SAVED_DURATION_SECONDS)
            savedTrimStartSeconds = savedInstanceState.getFloat(SAVED_TRIM_START_SECONDS)
            savedTrimEndSeconds = savedInstanceState.getFloat(SAVED_TRIM_END_SECONDS)
        }
    }

    /**
     * In portrait, saves the live slider and trim values; in other orientations, it prefers values
     * restored earlier.
     */
    private fun saveState(savedInstanceState: Bundle) {
        var styleIntensity = tweakStyleIntensityBinding.intensityView.level
        var noiseReduction = tweakNoiseReductionBinding.noiseTool.level
        var treble = tweakToneBinding.trebleTool.level
        var mids = tweakToneBinding.midTool.level
        var bass = tweakToneBinding.bassTool.level
        var boost = tweakBoostBinding.boostTool.level
        var duration = tweakTrimBinding.trimTweak.duration
        var startTime = tweakTrimBinding.trimTweak.startTime
        var endTime = tweakTrimBinding.trimTweak.endTime
        // Outside portrait the tool views may not be attached, so prefer the values restored earlier
        if (requireContext().resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            styleIntensity = savedStyleIntensityValue ?: tweakStyleIntensityBinding.intensityView.level
            noiseReduction = savedNoiseReductionValue ?: tweakNoiseReductionBinding.noiseTool.level
            treble = savedTrebleValue ?: tweakToneBinding.trebleTool.level
            mids = savedMidsValue ?: tweakToneBinding.midTool.level
            bass = savedBassValue ?: tweakToneBinding.bassTool.level
            boost = savedBoostValue ?: tweakBoostBinding.boostTool.level
            duration = savedDurationSeconds
            startTime = savedTrimStartSeconds ?: tweakTrimBinding.trimTweak.startTime
            endTime = savedTrimEndSeconds ?: tweakTrimBinding.trimTweak.endTime
        }
        savedInstanceState.putInt(SAVED_STYLE_INTENSITY_VALUE, styleIntensity)
        savedInstanceState.putInt(SAVED_NOISE_REDUCTION_VALUE, noiseReduction)
        savedInstanceState.putInt(SAVED_TREBLE_VALUE, treble)
        savedInstanceState.putInt(SAVED_MIDS_VALUE, mids)
        savedInstanceState.putInt(SAVED_BASS_VALUE, bass)
        savedInstanceState.putInt(SAVED_BOOST_VALUE, boost)
        savedInstanceState.putFloat(SAVED_DURATION_SECONDS, duration)
        savedInstanceState.putFloat(SAVED_TRIM_START_SECONDS, startTime)
        savedInstanceState.putFloat(SAVED_TRIM_END_SECONDS, endTime)
    }

    private fun updatePlayerContentDescription(isPlaying: Boolean) {
        val descriptionRes = if (isPlaying) CommonR.string.video_playing_description else CommonR.string.video_paused_description
        binding.trackDetailsPlayer.videoSurfaceView?.contentDescription = getString(descriptionRes)
    }

    /**
     * Applies one visibility to the controls background, the seek bar, both time texts and the
     * play button.
     */
    private fun setControlsVisibility(visibility: Int) {
        binding.controlsBackground?.visibility = visibility
        binding.tweakSeekBar.visibility = visibility
        binding.elapsedTimeText.visibility = visibility
        binding.durationText.visibility = visibility
        binding.trackDetailsPlayButton.visibility = visibility
    }

    /**
     * Enhanced audio starts in state_enhanced at progress 0; otherwise the layout starts in
     * state_default at progress 1.
     */
    private fun setupInitialState() {
        val stateId = if (enhancedDolbyAudio) R.id.state_enhanced else R.id.state_default
        val progress = if (enhancedDolbyAudio) 0.0f else 1.0f
        binding.motionLayout?.transitionToState(stateId)
        binding.motionLayout?.progress = progress
    }

    /**
     * Artwork fills the player in landscape; every other case fits the content inside the view.
     */
    private fun setPlayerResizeMode(isArtwork: Boolean) {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && isArtwork) {
            binding.trackDetailsPlayer.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
        } else {
            binding.trackDetailsPlayer.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        }
    }

    /** Runs [action] on the main thread after [timeout]; dropped with the screen's other work. */
    internal fun runDelayed(timeout: Long, unit: TimeUnit, action: () -> Unit) =
        scheduleDelayedAction(timeout, unit, action)

    /**
     * Argument and saved state keys share the class name as a prefix, so they are kept apart from
     * other keys in the same bundle.
     */
    companion object {
        private const val TRACK = "TrackDetailsFragment&Track"
        private const val WITH_AUTOPLAY_ARG = "TrackDetailsFragment&WithAutoplay_ARG"
        private const val ANIMATION_POSITION_ARG =
            "TrackDetailsFragment&AnimationPosition_ARG"
        private const val SONG_SOUNDMARK_SIZE_ARG = "TrackDetailsFragment&SoundmarkSize_ARG"
        private const val IS_TRIM_CONTROL_INITIALIZED = "TrackDetailsFragment&trim_control_initialized"
        private const val SAVED_STYLE_INTENSITY_VALUE = "TrackDetailsFragment&SavedStyleIntensity"
        private const val SAVED_NOISE_REDUCTION_VALUE = "TrackDetailsFragment&SavedNoiseReduction"
        private const val SAVED_TREBLE_VALUE = "TrackDetailsFragment&SavedTreble"
        private const val SAVED_MIDS_VALUE = "TrackDetailsFragment&SavedMids"
        private const val SAVED_BASS_VALUE = "TrackDetailsFragment&SavedBass"
        private const val SAVED_BOOST_VALUE = "TrackDetailsFragment&SavedBoost"
        private const val SAVED_DURATION_SECONDS = "TrackDetailsFragment&SavedDuration"
        private const val SAVED_TRIM_START_SECONDS = "TrackDetailsFragment&SavedTrimStartSeconds"
        private const val SAVED_TRIM_END_SECONDS = "TrackDetailsFragment&SavedTrimEndSeconds"

        // Packs the track, animation location, soundmark size and autoplay flag into the
        // arguments; createViewModel reads the track and autoplay flag back.
        fun newInstance(
            track: Parcelable,
            animationLocation: IntArray,
            soundMarkSize: Int,
            withAutoplay: Boolean
        ): TrackDetailsFragment = TrackDetailsFragment().apply {
            arguments = bundleOf(
                TRACK to track,
                ANIMATION_POSITION_ARG to animationLocation,
                SONG_SOUNDMARK_SIZE_ARG to soundMarkSize,
                WITH_AUTOPLAY_ARG to withAutoplay
            )
        }
    }
}
