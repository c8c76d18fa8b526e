/*
 * Runs the recording screen: the record button, a GL visualizer fed with audio levels, the
 * threshold and beacon animations, and a swipeable row for the current track with favorite, menu,
 * sound mark, rename, share and delete actions. Its MainRecordingViewModel is taken from the
 * parent fragment's ViewModel store through Koin, so the screen shares that model with the parent.
 * onViewCreated wires the views, the swipe actions, the LiveData observers and the threshold
 * animation's position. Taps on the row go through performAction, which decides whether an action
 * runs now, after the row closes, or not at all. Listeners added while creating the view are
 * removed again in onDestroyView.
 */
package app.recording.ui

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.accessibility.AccessibilityManager
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelStoreOwner
import com.daimajia.swipe.SimpleSwipeListener
import com.daimajia.swipe.SwipeLayout
import com.zalsalin.sessions.recording.MainRecordingViewModel
import com.zalsalin.sessions.recording.internal.TrackActionsDialogConfig
import app.ui2.setAccessibilityActionLabel
import analytics.recording.RecordingAnalytics
import app.ui.binding2.ViewUtils.animateVisibility
import app.fragment.BindingFragment
import app.fragment.StringResources
import app.recording.databinding.RecordingFragmentBinding
import design.ThemeColorResources
import app.accessibility.getThemeColor
import app.accessibility.isAccessibilityEnabled
import app.audio.model.Track
import app.navigation2.Navigator
import app.recording.screen.ScreenState
import app.themes.EasterEggThemes
import app.themes.getThemeIcon
import app.time.microsToSeconds
import app.ui.click.setClickListener
import app.util.ArgbColor
import app.util.TouchTargetExpander
import app.util.formatTimer
import app.visualizer.gl.GlVisualizerRenderer
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.core.context.GlobalContext

internal class RecordingFragment : BindingFragment<MainRecordingViewModel, RecordingFragmentBinding>() {

    private val settings: RecordingAnalytics by inject()
    private val dialogController: Navigator by inject()
    private val accessibilityManager: AccessibilityManager by inject()
    private val favorites: EasterEggThemes by inject()

    /**
     * Kept so that onDestroyView can unregister the same instance that onViewCreated registered.
     */
    private var touchExplorationListener: AccessibilityManager.TouchExplorationStateChangeListener? = null

    private fun getFavoriteDrawable(isFavorite: Boolean) =
        AppCompatResources.getDrawable(requireContext(), favorites.getThemeIcon(isFavorite))

    /**
     * True only while the row's swipe layout is fully open; swipeListener keeps it in sync, and
     * performAction reads it to ignore plain taps while the actions are revealed.
     */
    private var swipeOpen = false

    /**
     * Registered during construction because activity result launchers have to exist before the
     * fragment is created. A grant records the permission and resets the recorder. After a denial,
     * a false rationale flag means the system will not prompt again, so the user is sent to an app
     * settings dialog instead.
     */
    private val recordAudioPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                viewModel.updateRecordPermission(true)
                viewModel.resetRecorder()
            } else {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                    viewModel.showAppSettingsDialog(
                        StringResources.appSettingsDialogTitle,
                        StringResources.appSettingsDialogMessage
                    )
                }
            }
        }
    private val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                Toast.makeText(requireContext(), "Notifications permission granted", Toast.LENGTH_SHORT).show()
            }
        }

    /**
     * The owner lambda casts parentFragment, so this fragment has to be hosted inside a parent
     * fragment that owns a ViewModel store; the cast throws if there is no parent.
     */
    override fun createViewModel(): MainRecordingViewModel =
        GlobalContext.get().getViewModel(
            owner = { ViewModelOwner.from(parentFragment as ViewModelStoreOwner) },
            clazz = MainRecordingViewModel::class
        )

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RecordingFragmentBinding =
        RecordingFragmentBinding.inflate(inflater, container, false)

    override fun bindViewModel(binding: RecordingFragmentBinding, viewModel: MainRecordingViewModel) {
        binding.mainViewModel = viewModel
        viewModel.setVideoMode(false)
    }

    /**
     * Saves the last-track in-animation time only while the UI state is LastTrackStepState.
     * Otherwise the key is left out, getLong later returns 0, and the observer skips the replay.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The view may already be gone when state is saved, hence bindingOrNull rather than
        // binding.
        val binding = bindingOrNull ?: return
        val animationTime = if (viewModel.getUiStateLiveData().value?.peekContent() is ScreenState.LastTrackStepState) {
            binding.lastTrackAnimation.getCurrentInAnimationTime()
        } else {
            null
        }
        if (animationTime != null) {
            outState.putLong(LAST_TRACK_ANIMATION_TIME, animationTime)
        }
    }

    override fun onStart() {
        super.onStart()
        binding.visualizationView.startAnimation()
        // Passes false here on every start, while the grant callback of the permission launcher
        // passes true.
        viewModel.updateRecordPermission(false)
    }

    override fun onStop() {
        binding.visualizationView.stopAnimation()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        setupSwipeActions()
        observeViewModel(savedInstanceState)
        setupThresholdAnimation()
        // If touch exploration turns on while the tooltip is showing, the tooltip is hidden.
        // bindingOrNull guards against callbacks arriving after the view is destroyed.
        val listener = AccessibilityManager.TouchExplorationStateChangeListener { enabled ->
            bindingOrNull?.tooltipView?.apply {
                if (enabled && visibility == View.VISIBLE) {
                    hide()
                }
            }
        }
        touchExplorationListener = listener
        accessibilityManager.addTouchExplorationStateChangeListener(listener)
    }

    /**
     * Row actions wait for the close animation. A one-shot listener runs the action in onClose; if
     * onOpen fires first, the listener is dropped without running it. Other taps run immediately
     * only when the row is neither open nor mid-swipe, except sound mark taps, which always run.
     * For example, a favorite tap while the row is open is ignored, but a sound mark tap still
     * runs.
     */
    private fun performAction(
        swipeLayout: SwipeLayout,
        isRowAction: Boolean,
        isSoundMarkItemClickAction: Boolean,
        action: () -> Unit
    ) {
        if (isRowAction) {
            // The action runs from the swipe callback, after which the one-shot listener removes itself.
            swipeLayout.addSwipeListener(object : SimpleSwipeListener() {
                override fun onOpen(layout: SwipeLayout) {
                    swipeLayout.removeSwipeListener(this)
                }

                override fun onClose(layout: SwipeLayout) {
                    swipeLayout.removeSwipeListener(this)
                    action()
                }
            })
            swipeLayout.close()
        } else if (!swipeOpen && swipeLayout.openStatus != SwipeLayout.Status.Middle || isSoundMarkItemClickAction) {
            action()
        }
    }

    private fun setupSwipeActions() {
        val rowSwipeLayout = binding.stepIndicator.swipeLayout

        binding.stepIndicator.favoriteImageView.setClickListener {
            performAction(rowSwipeLayout, false, false) {
                // The analytics event is chosen from the state before the toggle, and the non-null
                // assertion throws if there is no current track.
                if (viewModel.getCurrentTrack().value!!.isFavorite) {
                    settings.trackUnfavorited()
                } else {
                    settings.trackFavorited()
                }
                viewModel.toggleTrackFavorite()
            }
        }

        val menuImageView = binding.stepIndicator.menuImageView
        menuImageView.setClickListener { view ->
            performAction(rowSwipeLayout, false, false) {
                val menuImageViewLocationOnScreen = IntArray(2)
                menuImageView.getLocationOnScreen(menuImageViewLocationOnScreen)
                // Builds an anchor inside the icon. With width 48 and paddingEnd 8 the x offset is
                // 20; with height 48 and paddingBottom 8 the y offset is 40.
                val paddingEnd = (menuImageView.width - menuImageView.paddingEnd) / 2
                val paddingBottom = menuImageView.height - menuImageView.paddingBottom
                // The left safe inset of a display cutout is subtracted from x, and 0 is used when
                // there are no insets or no cutout.
                val cutoutInset = ViewCompat.getRootWindowInsets(view!!)?.displayCutout?.safeInsetLeft ?: 0
                viewModel.showSizePopover(
                    menuImageViewLocationOnScreen[0] + paddingEnd - cutoutInset,
                    menuImageViewLocationOnScreen[1] + paddingBottom
                )
            }
        }

        binding.stepIndicator.soundMarkImageView.setClickListener {
            performAction(rowSwipeLayout, isRowAction = false, isSoundMarkItemClickAction = true) {
                val location = IntArray(2)
                val soundMarkImageView = binding.stepIndicator.soundMarkImageView
                soundMarkImageView.getLocationOnScreen(location)

                // Moves the screen location to the icon's centre: at (100, 300) with a 40 px size
                // it becomes (120, 320). The measured width is passed along as the size.
                location[0] += soundMarkImageView.measuredWidth / 2
                location[1] += soundMarkImageView.measuredHeight / 2
                viewModel.showSoundmarkAnimation(location, soundMarkImageView.measuredWidth)
            }
        }

        binding.stepIndicator.swipeActionRename.setClickListener {
            performAction(rowSwipeLayout, true, false) {
                settings.trackTrackRenameOpened()
                viewModel.shareTrack()
            }
        }
        binding.stepIndicator.swipeActionShare.setClickListener {
            performAction(rowSwipeLayout, true, false) {
                viewModel.shareLastTrack()
            }
        }
        binding.stepIndicator.swipeActionDelete.setClickListener {
            // Delete is offered only when a current track exists; with none, the tap does nothing
            // and the row stays open.
            val currentTrack = viewModel.getCurrentTrack().value
            if (currentTrack != null) {
                performAction(rowSwipeLayout, true, false) {
                    viewModel.onDeleteTrackClicked(getString(StringResources.deleteTrackMessage))
                }
            }
        }
        binding.stepIndicator.root.setClickListener {
            performAction(rowSwipeLayout, isRowAction = false, isSoundMarkItemClickAction = false) {
                val location = IntArray(2)
                val soundMarkImageView = binding.stepIndicator.soundMarkImageView
                soundMarkImageView.getLocationOnScreen(location)

                location[0] += soundMarkImageView.measuredWidth / 2
                location[1] += soundMarkImageView.measuredHeight / 2
                viewModel.showSoundmarkInfo(location, soundMarkImageView.measuredWidth)
            }
        }
        // Returns true, consuming the long press, whenever a track exists, even when accessibility
        // is off and no dialog is shown. With no track it returns false, so the default handling
        // continues.
        binding.stepIndicator.root.setOnLongClickListener {
            viewModel.getCurrentTrack().value?.let { track ->
                if (requireContext().isAccessibilityEnabled()) {
                    showTrackActions(track.isFavorite)
                }
                true
            } ?: false
        }
    }

    private fun setupViews() = with(binding) {
        // In PullOut mode the actions slide in beside the row content. swipeListener is added so
        // that swipeOpen follows the row.
        binding.stepIndicator.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut)
        binding.stepIndicator.swipeLayout.addSwipeListener(swipeListener)
        binding.iconView.setClickListener {
            binding.tooltipView.show()
        }
        binding.visualizationView.addRendererListener(visualizationListener)

        TouchTargetExpander.expandTouchTargets(
            recordButton,
            libraryButton,
            settingsButton,
            stepIndicator.swipeActionRename,
            stepIndicator.swipeActionShare,
            stepIndicator.swipeActionDelete,
            stepIndicator.favoriteImageView
        )
    }

    /**
     * savedInstanceState is captured by the UI state observer, so after recreation every later
     * emission takes the restore branch, not just the first. State LiveData are read with
     * peekContent on each emission, while one-shot events go through getContentIfNotHandled.
     */
    private fun observeViewModel(savedInstanceState: Bundle?) = with(viewModel) {
        getButtonsState().observe(viewLifecycleOwner) {
            binding.libraryButton.isEnabled = it.libraryButtonEnabled
            binding.settingsButton.isEnabled = it.settingsButtonEnabled
        }
        getUiStateLiveData().observe(viewLifecycleOwner) { splitEvent ->
            val state = splitEvent.peekContent()
            binding.meterPresenter = state

            // This only shows the threshold view. It is hidden again by fadeOutAnimationFinished,
            // which setupThresholdAnimation sets.
            if (state.thresholdVisibility.isVisible) {
                binding.thresholdAnimationView.isVisible = true
            }

            if (savedInstanceState != null) {
                if (state.lastTrackStep.isVisible) {
                    // Resumes the in-animation from the saved time. A missing key gives 0, so the
                    // view is made visible without a replay.
                    val animatorTime = savedInstanceState.getLong(LAST_TRACK_ANIMATION_TIME)
                    binding.lastTrackAnimation.isVisible = state.lastTrackStep.isVisible
                    if (animatorTime > 0) {
                        binding.lastTrackAnimation.playInAnimation(animatorTime)
                    }
                }
            } else {
                binding.lastTrackAnimation.isVisible = state.lastTrackStep.isVisible
            }
        }
        // Read once. The FORMAT token in it is replaced with the formatted timer text on every
        // label update.
        val statusDescription = getString(StringResources.recordingTimeDescription)
        getLabelsState().observe(viewLifecycleOwner) { event ->
            val it = event.peekContent()
            binding.trackPresenter = it
            binding.statusText.contentDescription = (statusDescription.replace(FORMAT, formatTimer(it.text)))
        }
        getHintState().observe(viewLifecycleOwner) {
            binding.leftPresenter = it
        }
        getCurrentTrack().observe(viewLifecycleOwner) {
            onTrackUpdated(binding, it)
        }
        getClippingState().observe(viewLifecycleOwner) {
            binding.recordButton.clippingActive = it.peekContent()
        }
        getRemoveTrackCompleted().observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                announceLastTrack()
            }
        }
        getAudioLevel().observe(viewLifecycleOwner) { level ->
            binding.visualizationView.setRms(level)
        }
        getToggleEvent().observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                scheduleSwipeHints()
            }
        }
        getSecondaryHintState().observe(viewLifecycleOwner) {
            binding.rightPresenter = it
        }

        getBeaconPresentedLiveData().observe(viewLifecycleOwner) { isBeaconPresented ->
            with(binding.animationView) {
                // The alpha check skips restarting the beacon animation when it is already fully
                // shown. Hiding always cancels the animation and resets alpha to 0.
                if (isBeaconPresented && alpha != 1f) {
                    animateVisibility(this, View.VISIBLE, 0)
                    alpha = 1f
                    playAnimation()
                } else if (!isBeaconPresented) {
                    animateVisibility(this, View.INVISIBLE, 0)
                    alpha = 0f
                    cancelAnimation()
                }
            }
        }

        // An error event leads to the same microphone permission request as a permission request
        // event.
        getErrorEvent().observe(viewLifecycleOwner) { errorEvent ->
            errorEvent.getContentIfNotHandled()?.let {
                requestRecordAudioPermission()
            }
        }

        // A record tap without the microphone permission asks for it.
        getPermissionRequestEvent().observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                requestRecordAudioPermission()
            }
        }
    }

    private val swipeListener = object : SimpleSwipeListener() {
        override fun onOpen(layout: SwipeLayout) {
            super.onOpen(layout)
            swipeOpen = true
        }

        override fun onClose(layout: SwipeLayout) {
            super.onClose(layout)
            swipeOpen = false
        }
    }

    /**
     * Once the GL renderer is ready, the background gradient's start and end colors are set from
     * the current theme.
     */
    private val visualizationListener = object : GlVisualizerRenderer.Listener {
        override fun onReady() {
            binding.visualizationView.setBgStartColor(
                ArgbColor(requireContext().getThemeColor(ThemeColorResources.visualizationBackgroundStart)))
            binding.visualizationView.setBgEndColor(
                ArgbColor(requireContext().getThemeColor(ThemeColorResources.visualizationBackgroundEnd)))
        }
    }

    /**
     * Unregisters the listeners and clears the threshold callbacks so the discarded view no longer
     * calls into this fragment.
     */
    override fun onDestroyView() {
        binding.visualizationView.pauseVisualization()
        binding.stepIndicator.swipeLayout.removeSwipeListener(swipeListener)
        binding.thresholdAnimationView.fadeOutAnimationFinished = null
        binding.thresholdAnimationView.animationFinished = null
        binding.visualizationView.removeRendererListener(visualizationListener)
        // The threshold view's animationFinished callback was just cleared. If the screen is still
        // stopping, onRecordClicked is called here so the stop still completes.
        if (viewModel.getUiStateLiveData().value?.peekContent() is ScreenState.StoppingState) {
            viewModel.onRecordClicked()
        }
        touchExplorationListener?.let { accessibilityManager.removeTouchExplorationStateChangeListener(it) }
        super.onDestroyView()
    }

    /**
     * The last option's label depends on whether the track is currently a favorite. The list is
     * passed to dialogController as a TrackActionsDialogConfig.
     */
    private fun showTrackActions(isTrackFavorite: Boolean) {
        val favoriteString = if (isTrackFavorite) {
            getString(StringResources.trackActionUnfavorite)
        } else {
            getString(StringResources.trackActionFavorite)
        }
        val config = TrackActionsDialogConfig(
            listOf(
                getString(StringResources.trackActionRename),
                getString(StringResources.trackActionShare),
                getString(StringResources.trackActionDelete),
                favoriteString
            )
        )
        dialogController.showAlertDialog(config)
    }

    private fun onTrackUpdated(binding: RecordingFragmentBinding, lastTrack: Track?) {
        // Closes the row without animation on every track change, so actions revealed for the
        // previous track do not stay open.
        binding.stepIndicator.swipeLayout.close(false)
        binding.settingsViewModel = lastTrack
        setLastTrackHint()
        updateLastTrackDescription(lastTrack)
        // A null track shows the icon for a track that is not a favorite.
        binding.stepIndicator.favoriteImageView.setImageDrawable(getFavoriteDrawable(lastTrack?.isFavorite ?: false))
    }

    /**
     * Opens the row after 2000 ms and closes it at 2200 ms, so the actions show for about 200 ms
     * as a hint.
     */
    private fun scheduleSwipeHints() {
        scheduleDelayedAction(timeout = 2000, unit = TimeUnit.MILLISECONDS) {
            binding.stepIndicator.swipeLayout.open(true)
        }
        scheduleDelayedAction(timeout = 2200, unit = TimeUnit.MILLISECONDS) {
            binding.stepIndicator.swipeLayout.close(true)
        }
    }

    private fun setupThresholdAnimation() {
        // Moves the threshold animation to the sound mark icon's offset within their common parent.
        fun fixPosition() {
            var left = 0
            var top = 0
            var currentView: ViewParent? = binding.stepIndicator.soundMarkImageView.parent
            while (currentView != null && currentView != binding.thresholdAnimationView.parent) {
                val view = currentView as? View
                left += view?.left ?: 0
                top += view?.top ?: 0
                currentView = currentView.parent
            }
            binding.thresholdAnimationView.translationX = left.toFloat()
            binding.thresholdAnimationView.translationY = top.toFloat()
        }

        val root = binding.thresholdAnimationView
        // If layout is already done, the position is applied now. Otherwise a one-shot listener
        // waits for the first layout pass and then removes itself, because the view offsets are
        // only valid after layout.
        if (root.isLaidOut && !root.isLayoutRequested) {
            fixPosition()
        } else {
            root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    fixPosition()
                }
            })
        }
        // Finishes stopping the recording when the threshold animation ends while the screen is in
        // StoppingState.
        binding.thresholdAnimationView.animationFinished = {
            val state = viewModel.getUiStateLiveData().value
            if (state?.peekContent() is ScreenState.StoppingState) {
                viewModel.onRecordClicked()
            }
        }
        binding.thresholdAnimationView.fadeOutAnimationFinished = {
            binding.thresholdAnimationView.isInvisible = true
        }
    }

    private fun updateLastTrackDescription(lastTrack: Track?) {
        // Rounds to whole seconds before splitting: 125.6 s becomes 126, which gives 2 minutes and
        // 6 seconds. A null track or duration gives 0 and 0.
        val duration = lastTrack?.durationUs?.microsToSeconds()?.roundToInt() ?: 0
        val minutes = duration / 60
        val seconds = duration - minutes * 60

        // The two replaceFirst calls fill the first FORMAT token with minutes and the second with
        // seconds, so the order of the tokens in the string matters.
        val timeString = getString(StringResources.trackDurationDescription)
            .replaceFirst(FORMAT, minutes.toString())
            .replaceFirst(FORMAT, seconds.toString())
        val stepDescription = getString(StringResources.lastTrackDescription)
            .replace(FORMAT, lastTrack?.title.toString()) + timeString
        binding.stepIndicator.lastTrackItem.contentDescription = stepDescription
    }

    private fun setLastTrackHint() {
        binding.stepIndicator.lastTrackItem.setAccessibilityActionLabel(
            AccessibilityNodeInfoCompat.ACTION_LONG_CLICK,
            StringResources.lastTrackActionsLabel
        )
    }

    private fun announceLastTrack() {
        binding.lastTrackContainer.announceForAccessibility(getString(StringResources.lastTrackAnnouncement))
    }

    private fun requestRecordAudioPermission() {
        recordAudioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
    }

    companion object {
        private const val LAST_TRACK_ANIMATION_TIME = "ShareOptionFragment&lastTrackStepAnimationProgress_ARG"
        /**
         * A literal token replaced with String.replace and replaceFirst, not a String.format
         * specifier.
         */
        private const val FORMAT = "%@"
    }
}
