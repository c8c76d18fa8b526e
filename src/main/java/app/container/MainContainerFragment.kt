/*
 * Runs the recording screen: a carousel of recording sources (video, audio, and live stream on
 * non-tablets) above a morphing record button, with onboarding tooltips and an accessibility
 * dialog. A carousel snap or a dialog pick sets currentSelectedElement and calls
 * MainContainerViewModel.onCarouselElementSelected, which updates the state and shows the matching
 * screen through the navigator's fragment host; that state then flows back into
 * carouselCurrentSelectedElement. For video and audio, MainRecordingViewModel screen states drive
 * carousel visibility and the button state, while live stream goes to LiveStreamViewModel.
 * Listeners and observers registered with the view are released in onDestroyView, and flags stop
 * onStart from registering the same observers twice.
 */
package app.container

import analytics.recording.RecordingAnalytics
import android.Manifest
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.accessibility.isAccessibilityEnabled
import app.accessibility.isTablet
import app.accessibility.getScreenSize
import app.ui2.setAccessibilityActionLabel
import app.camera.CameraState
import app.camera.CameraStateSource
import app.ui.carousel.CarouselAdapter
import app.ui.carousel.CarouselSnapHelper
import dialog.AlertDialogResult
import dialog.action.observeDialogActions
import dialog.action.onCancelAction
import dialog.action.onItemAction
import dialog.action.onNegativeAction
import dialog.action.onPositiveAction
import dialog.action.dispatchDialogResult
import app.fragment.BindingFragment
import g3.launchOnStartLifecycle
import app.livestream5.LiveStreamViewModel
import app.livestream.state.StateSource
import app.livestream.state.StreamState
import app.navigation2.Navigator
import app.recording.databinding.RecordingBinding
import app.recording.screen.ScreenState
import app.settings.FeatureFlagSource
import app.state.ExportStatus
import app.system.SharedPrefsWrapper
import app.ui.binding2.ViewUtils.animateVisibility
import click.setOnClick
import app.ui.soundmark.ScrollInterceptGuard
import com.zalsalin.sessions.common.R as CommonR
import com.zalsalin.sessions.common.com.dolby.sessions.common.dialog.AppSettingsDialogConfig
import com.zalsalin.sessions.common.dialog.CameraFailureAlertDialogConfig
import com.zalsalin.sessions.common.dialog.DeleteTrackDialogConfig
import com.zalsalin.sessions.common.dialog.ExportProgressInAppDialogConfig
import com.zalsalin.sessions.common.dialog.LowDatabaseMemoryErrorDialogConfig
import com.zalsalin.sessions.common.widget.morphingbutton.MorphingButtonState
import com.zalsalin.sessions.recording.MainRecordingViewModel
import com.zalsalin.sessions.recording.R
import com.zalsalin.sessions.recording.container.RecordingCarouselLayoutManager
import com.zalsalin.sessions.recording.internal.CarouselAccessibilityActionDialogConfig
import com.zalsalin.sessions.recording.internal.LeavingRecordingDialogConfig
import com.zalsalin.sessions.recording.internal.LowMemoryErrorDialogConfig
import com.zalsalin.sessions.recording.internal.TrackActionsDialogConfig
import io.reactivex.disposables.Disposable
import g3.clearKeepScreenOn
import g3.keepScreenOn
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.java.KoinJavaComponent
import java.util.concurrent.TimeUnit

class MainContainerFragment : BindingFragment<MainContainerViewModel, RecordingBinding>() {

    /**
     * Koin's inject resolves each dependency lazily, on first access.
     */
    private val carouselTracker: RecordingAnalytics by inject()
    private val navigator: Navigator by inject()
    private val featureFlags: FeatureFlagSource by inject()
    private val accessibilityManager: AccessibilityManager by inject()
    private val stateStore: CameraStateSource by inject()
    private val recordingStateProvider: StateSource by inject()
    private val preferences: SharedPrefsWrapper by inject()

    /**
     * Subscription to the navigator's fragment actions. onStop disposes it and observeNavigation
     * creates it again in onStart.
     */
    private var navigationDisposable: Disposable? = null

    /**
     * Both are assigned in createViewModel, so nothing may read them before the view model is
     * created.
     */
    private lateinit var recordingViewModel: MainRecordingViewModel
    private lateinit var liveStreamViewModel: LiveStreamViewModel

    /**
     * Snap helper, touch guard and touch-exploration listener are held only so onDestroyView can
     * detach them, and are null outside a view's lifetime.
     */
    private var carouselAdapterHelper: CarouselSnapHelper? = null
    private var scrollListener: ScrollInterceptGuard? = null
    private var touchExplorationListener: AccessibilityManager.TouchExplorationStateChangeListener? = null
    /**
     * Guards against adding observers twice: observeTooltipEvents runs from both onViewCreated and
     * onStart, and each call would add a new observer. onDestroyView resets both flags so the next
     * view registers again.
     */
    private var tooltipEventsObserved = false
    private var screenStateObserved = false

    /**
     * The element the fragment acts on. It defaults to RECORD_AUDIO, the same as
     * MainContainerViewState.initialState, and onCreate restores it from the saved bundle.
     */
    internal var currentSelectedElement = RecordingSource.RECORD_AUDIO
    /**
     * This follows viewModel.state, while currentSelectedElement is what the fragment acts
     * on. The two differ until updateSelectedElement or a carousel snap copies one into the other.
     */
    private var carouselCurrentSelectedElement = currentSelectedElement
    /**
     * Passed to carouselAdapter. populateCarouselElements fills it, and scrollToCurrentElement
     * uses its size for the infinite-scroll offset.
     */
    private val carouselAdapterElements = ArrayList<RecordingSource>()

    /**
     * Registered as a field initializer so it exists before the fragment is created. Whether
     * permission is granted or denied, the flow continues to showPrivacyPopupOrNext, so onboarding
     * goes on either way.
     */
    private val notificationPermissionLauncher = registerForActivityResult(
        RequestPermission()
    ) { granted ->
        if (granted) {
            Toast.makeText(requireContext(), "Notifications permission granted", Toast.LENGTH_SHORT).show()
        }
        showPrivacyPopupOrNext()
    }

    internal val carouselAdapter =
        CarouselAdapter(R.id.recording_carousel_item, R.layout.item_recording_carousel, carouselAdapterElements)

    /**
     * Reacts only when the navigator doesn't handle the back stack change itself and the view
     * model reports the onboarding tip as shown. Then the force-close info appears after a 500 ms
     * delay. focusCurrentElement removes this listener, so it only works until the first element
     * is focused.
     */
    private val backStackChangeListener = FragmentManager.OnBackStackChangedListener {
        val fragmentManager = activity?.supportFragmentManager ?: return@OnBackStackChangedListener
        if (!navigator.handleBackStack(fragmentManager) && viewModel.isOnboardingTipShown()) {
            scheduleDelayedAction(500L, TimeUnit.MILLISECONDS) { showForceCloseInfo() }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RecordingBinding =
        RecordingBinding.inflate(inflater, container, false)

    /**
     * Resolves the recording and live-stream view models through Koin as a side effect before
     * returning the container's own view model, which fills both lateinit fields.
     */
    override fun createViewModel(): MainContainerViewModel {
        recordingViewModel = KoinJavaComponent.getKoin().getViewModel<MainRecordingViewModel>(owner = OwnerViewModelProvider(this))
        liveStreamViewModel = KoinJavaComponent.getKoin().getViewModel<LiveStreamViewModel>(owner = OwnerViewModelProvider(this))
        return getViewModel()
    }

    override fun bindViewModel(
        binding: RecordingBinding,
        viewModel: MainContainerViewModel
    ) {
        binding.viewModel = viewModel
    }

    /**
     * Starts example content generation and clears any keep-screen-on flag left on the window. A
     * saved element name is turned back into the enum with valueOf, which throws
     * IllegalArgumentException for an unknown name.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.startExampleContentGeneration()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        savedInstanceState?.getString(STATE_ELEMENT)?.let {
            currentSelectedElement = RecordingSource.valueOf(it)
        }
    }

    /**
     * The order matters here. The elements must be populated before setupCarousel builds the
     * adapter and scroll offset, and setupCarousel must create scrollListener before
     * observeCurrentScreenState adds the buttons-state observer that uses it.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        activity?.supportFragmentManager?.addOnBackStackChangedListener(backStackChangeListener)
        populateCarouselElements()
        observeCarouselState()
        observeNavigation()
        binding.captureTheMagicTooltip.onHideListener = Runnable {
            getRecordingViewModel()?.onMagicTooltipHidden()
        }
        updateAccessibilityViewVisibility(requireContext().isAccessibilityEnabled())
        binding.carouselAccessibilityView.setOnClick {
            if (requireContext().isAccessibilityEnabled()) {
                showAccessibilityActions(carouselCurrentSelectedElement)
            }
        }
        setupMorphingButton()
        setupCarousel()
        handleBackButtonPress()
        observeCurrentScreenState()
        setupCarouselAccessibilityAction()
        observeRecordingState()
        observeCaptureErrors()
        observeTooltipEvents()
        // Reports the initial or restored selection so the view model state and the shown
        // recording screen agree with currentSelectedElement.
        viewModel.onCarouselElementSelected(currentSelectedElement)
        observeDialogActions(::onDialogResult)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Teardown runs before super.onDestroyView so the binding can still be reached. It clears the
     * back-press action set by handleBackButtonPress, the carousel wiring and the button and
     * tooltip callbacks.
     */
    override fun onDestroyView() {
        setPendingAction(null)
        releaseCarouselResources()
        clearMorphingButtonListeners()
        binding.captureTheMagicTooltip.onHideListener = null
        touchExplorationListener?.let {
            accessibilityManager.removeTouchExplorationStateChangeListener(it)
        }
        touchExplorationListener = null
        // Resetting these flags lets the next view register its observers again with its own
        // viewLifecycleOwner.
        tooltipEventsObserved = false
        screenStateObserved = false
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored by enum name and read back in onCreate.
        outState.putString(STATE_ELEMENT, currentSelectedElement.name)
    }

    override fun onStart() {
        super.onStart()
        // Subscribes again to navigation after onStop disposed it. observeTooltipEvents does
        // nothing while its flag is still set from onViewCreated.
        observeNavigation()
        observeTooltipEvents()
        // Runs only for video or audio, because getRecordingViewModel returns null for live
        // stream.
        getRecordingViewModel()?.resetRecorder()
    }

    override fun onStop() {
        // Pauses recording and stops navigation commands before the fragment stops.
        getRecordingViewModel()?.pauseRecording()
        navigationDisposable?.dispose()

        // When the video recorder still reports a recording in progress, leaving the screen opens
        // settings through the navigator.
        if (getRecordingViewModel()?.isVideoMode() == true && isRecordingInProgress()) {
            navigator.openSettings()
        }
        super.onStop()
    }

    override fun onLastFragmentRemoved() {
        super.onLastFragmentRemoved()
        // Reports the current element to analytics again when the last child fragment is removed.
        updateCarouselTracker()
    }

    private fun setupCarousel() {
        val recyclerView = binding.fragmentMainCarouselRecyclerView
        scrollListener = ScrollInterceptGuard().also { scrollInterceptGuard ->
            recyclerView.addOnItemTouchListener(scrollInterceptGuard)
        }
        // A portrait screen scrolls the carousel horizontally, and any other orientation scrolls
        // it vertically.
        val layoutOrientation =
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
                RecyclerView.HORIZONTAL
            else
                RecyclerView.VERTICAL
        recyclerView.layoutManager =
            RecordingCarouselLayoutManager(
                requireContext(),
                layoutOrientation,
                layoutOrientation == RecyclerView.VERTICAL
            )

        carouselAdapter.onItemClick = ChildClickHandler(recyclerView, this)
        // Infinite scrolling needs the option-one flag and accessibility turned off. A null
        // context makes the comparison false, which disables it.
        carouselAdapter.infiniteScroll =
            featureFlags.isOptionOne() && context?.isAccessibilityEnabled() == false

        recyclerView.adapter = carouselAdapter

        // Every snap reports the centered child to onCarouselTouch, which can change the
        // selection.
        carouselAdapterHelper = CarouselSnapHelper().apply {
            onSnapListener = { carouselChild ->
                onCarouselTouch(carouselChild)
            }
        }
        carouselAdapterHelper?.attachToRecyclerView(recyclerView)

        // Pads the carousel so that its first and last items can be centered
        val itemSize = requireContext().resources.getDimension(CommonR.dimen.carousel_item_size).toInt()
        if (layoutOrientation == RecyclerView.HORIZONTAL) {
            // For example, a 1080 px wide screen with a 200 px item gets (1080 - 200) / 2 = 440 px
            // on each side, so an item at either end can sit in the middle.
            val halfWidth = (requireContext().getScreenSize().x - itemSize) / 2
            recyclerView.setPadding(
                halfWidth,
                recyclerView.paddingTop,
                halfWidth,
                recyclerView.paddingBottom
            )
        } else {
            val halfHeight = (requireContext().getScreenSize().y - itemSize) / 2
            recyclerView.setPadding(
                recyclerView.paddingLeft,
                halfHeight,
                recyclerView.paddingRight,
                halfHeight
            )
        }
        // Waits for the first layout so the start position is applied after the padding and layout
        // manager are in place.
        recyclerView.doOnPreDraw {
            scrollToCurrentElement(recyclerView)
        }
        // Returns early when there is no binding, so a callback that arrives without a view does
        // nothing. Turning touch exploration on hides the tooltips, and the overlay view follows
        // the new setting.
        val listener = AccessibilityManager.TouchExplorationStateChangeListener { enabled ->
            if (bindingOrNull == null) {
                return@TouchExplorationStateChangeListener
            }
            if (enabled) {
                hideTooltips()
            }
            updateAccessibilityViewVisibility(enabled)
        }
        touchExplorationListener = listener
        accessibilityManager.addTouchExplorationStateChangeListener(listener)
    }

    /**
     * Subscribes only when there is no live subscription. Each command receives
     * childFragmentManager, so the navigator's fragment transactions run inside this fragment.
     */
    private fun observeNavigation() {
        val disposable = navigationDisposable
        if (disposable == null || disposable.isDisposed) {
            navigationDisposable = navigator.getFragmentHost().observeFragmentActions().subscribe(
                { command: (FragmentManager) -> Unit -> command(childFragmentManager) },
                { }
            )
        }
    }

    /**
     * Observes the notification-enabled LiveData fed by
     * MainContainerViewModel.observeNotificationPermission. A true value starts the permission and
     * onboarding chain.
     */
    private fun observeTooltipEvents() {
        if (tooltipEventsObserved) return
        tooltipEventsObserved = true
        viewModel.getVisibilityLiveData().observe(viewLifecycleOwner) { shouldCheck ->
            if (shouldCheck) {
                requestNotificationPermissionIfNeeded()
            }
        }
    }

    private fun requestNotificationPermissionIfNeeded() {
        // Works only on Android 13 (TIRAMISU) and later; on older versions this path starts
        // nothing. Without the permission it launches the system request and tells the view model
        // the prompt was shown. The launcher callback then continues to showPrivacyPopupOrNext.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (
                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                showPrivacyPopupOrNext()
            } else {
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                viewModel.requestNotificationPermission()
            }
        }
    }

    /**
     * Sends only camera ErrorState values to navigator.showCaptureError, as their error, and drops
     * every other camera state.
     */
    private fun observeCaptureErrors() {
        launchOnStartLifecycle {
            stateStore.getState()
                .filterIsInstance<CameraState.ErrorState>()
                .map { it.error }
                .collect { error -> navigator.showCaptureError(error) }
        }
    }

    /**
     * Updates only carouselCurrentSelectedElement. currentSelectedElement changes only when
     * updateSelectedElement or a carousel snap copies the value over.
     */
    private fun observeCarouselState() {
        launchOnStartLifecycle {
            viewModel.state.collect { state ->
                carouselCurrentSelectedElement = state.carouselState
            }
        }
    }

    private fun observeRecordingState() {
        launchOnStartLifecycle {
            // distinctUntilChanged stops repeated equal states from setting keep-screen-on again
            // or showing the force-close tooltip again. catch absorbs an upstream error, which
            // ends the collection.
            recordingStateProvider.state.distinctUntilChanged().catch {
                it.message
            }.collect(RecordingEventCollector(fragment = this@MainContainerFragment))
        }
    }

    /**
     * Maps stream states to screen effects through the held fragment reference. Failed and
     * Available states change nothing.
     */
    private class RecordingEventCollector(
        private val fragment: MainContainerFragment,
    ) : FlowCollector<StreamState> {
        override suspend fun emit(value: StreamState) {
            when (value) {
                StreamState.Failed -> Unit
                is StreamState.Stopped -> {
                    // A Stopped state clears keep-screen-on and a Recording state sets it, so the
                    // flag follows the latest of the two.
                    fragment.clearKeepScreenOn()
                }

                is StreamState.Recording -> {
                    fragment.keepScreenOn()
                    // The force-close info is only shown for audio or video. showForceCloseInfo
                    // shows the tooltip just once, controlled by a stored preference.
                    if (fragment.currentSelectedElement == RecordingSource.RECORD_AUDIO ||
                        fragment.currentSelectedElement == RecordingSource.RECORD_VIDEO
                    ) {
                        fragment.showForceCloseInfo()
                    }
                }
                is StreamState.Available -> Unit
            }
        }
    }

    private fun setupMorphingButton() {
        binding.fragmentMainCarouselMorphingButton.setOnClick {
            startRecording()
        }
        // When the button animations finish, the carousel is shown again if the current UI state
        // marks it visible, using that state's animation duration. setState also calls this
        // listener directly when the button state doesn't change.
        binding.fragmentMainCarouselMorphingButton.animationsEndedListener = {
            getRecordingViewModel()?.getUiStateLiveData()?.value?.peekContent()?.let { screenState ->
                if (screenState.carouselVisibility.isVisible) {
                    showCarousel(screenState.carouselVisibility.animationDuration)
                }
            }
        }
    }

    /**
     * Drops every button callback so the button keeps no lambdas that capture this fragment after
     * the view is gone.
     */
    private fun clearMorphingButtonListeners() {
        binding.fragmentMainCarouselMorphingButton.apply {
            animationsEndedListener = null
            animateLabelsStartListener = null
            animateLabelsEndListener = null
            animateLabelsCancelListener = null
        }
    }

    private fun handleBackButtonPress() {
        // Back press during a recording asks for confirmation, and a positive answer reaches
        // onDialogResult, which moves the task back. Otherwise the task moves to the back right
        // away instead of the activity finishing.
        setPendingAction {
            if (isRecordingInProgress()) {
                navigator.showAlertDialog(LeavingRecordingDialogConfig)
            } else {
                activity?.moveTaskToBack(true)
            }
        }
    }

    private fun setupCarouselAccessibilityAction() {
        binding.carouselAccessibilityView.setAccessibilityActionLabel(
            AccessibilityNodeInfo.ACTION_CLICK,
            CommonR.string.carousel_accessibility_action_label
        )
    }

    /**
     * Detaches the adapter, snap helper and touch guard from the RecyclerView. If the UI state is
     * StoppingState, when the carousel was hidden, it is shown again with no animation.
     */
    private fun releaseCarouselResources() {
        carouselAdapter.onItemClick = null
        binding.fragmentMainCarouselRecyclerView.adapter = null
        carouselAdapterHelper?.onSnapListener = null
        carouselAdapterHelper?.attachToRecyclerView(null)
        carouselAdapterHelper = null
        scrollListener?.let {
            binding.fragmentMainCarouselRecyclerView.removeOnItemTouchListener(it)
        }
        scrollListener = null
        val screenState = getRecordingViewModel()?.getUiStateLiveData()?.value?.peekContent()
        if (screenState is ScreenState.StoppingState) {
            showCarousel(0)
        }
    }

    /**
     * Scrolls to the element taken from the view model state and copies it into
     * currentSelectedElement. The recording-VM check runs before the copy, so moving from live
     * stream to audio or video starts the screen-state observers. observeCurrentScreenState
     * returns at once if there is still no recording view model.
     */
    private fun updateSelectedElement() {
        val recordingViewModelNotInitialized = getRecordingViewModel() == null
        centerCurrentElement(carouselCurrentSelectedElement)
        currentSelectedElement = carouselCurrentSelectedElement
        if (recordingViewModelNotInitialized) {
            observeCurrentScreenState()
        }
    }

    /**
     * Video shows the capture-your-performance tooltip after 500 ms unless the view model reports
     * the hint as dismissed, then marks it shown. Audio continues to showTipsOrTooltip, and live
     * stream does nothing. The back-stack listener is removed in every case, so it only works
     * until this first call.
     */
    private fun focusCurrentElement() {
        when (currentSelectedElement) {
            RecordingSource.RECORD_VIDEO -> {
                if (!viewModel.isHintDismissed()) {
                    scheduleDelayedAction(500L, TimeUnit.MILLISECONDS) {
                        binding.captureYourPerformanceTooltip.show()
                        viewModel.markTooltipShown()
                    }
                }
            }
            RecordingSource.RECORD_AUDIO -> showTipsOrTooltip()
            else -> Unit
        }
        activity?.supportFragmentManager?.removeOnBackStackChangedListener(backStackChangeListener)
    }

    private fun showTipsOrTooltip() {
        // The check runs again after the 1 s delay because its result can change while waiting,
        // and tips open only if it still holds.
        if (viewModel.hasNotificationPermission()) {
            scheduleDelayedAction(1_000L, TimeUnit.MILLISECONDS) {
                if (viewModel.hasNotificationPermission()) {
                    navigator.openTips()
                }
            }
        } else {
            showPrivacyPopupOrNext()
        }
    }

    private fun showPrivacyPopupOrNext() {
        // Unless the view model reports its config as ready, shows the capture-the-magic tooltip
        // after 500 ms and records that onboarding was shown.
        if (!viewModel.isConfigReady()) {
            scheduleDelayedAction(500L, TimeUnit.MILLISECONDS) {
                binding.captureTheMagicTooltip.show()
                viewModel.markOnboardingShown()
            }
        }
    }

    private fun showForceCloseInfo() {
        // The preference defaults to false. The first call writes true and shows the tooltip, and
        // every later call hides it instead.
        if (!preferences.readBoolean(showNoticePreferenceKey, false)) {
            preferences.writeValue(showNoticePreferenceKey, true)
            binding.recordingForceCloseTooltip.show()
        } else {
            binding.recordingForceCloseTooltip.hide()
        }
    }

    /**
     * Scrolls to the element's plain adapter index, without the infinite-scroll offset that
     * scrollToCurrentElement adds.
     */
    private fun centerCurrentElement(carouselState: RecordingSource) {
        val index = carouselAdapter.indexOfElement(carouselState)
        if (index != RecyclerView.NO_POSITION) {
            binding.fragmentMainCarouselRecyclerView.scrollToPosition(index)
        }
    }

    /**
     * Also runs focusCurrentElement after a successful scroll, so the start position and the first
     * tooltip happen together.
     */
    internal fun scrollToCurrentElement(mainCarouselRecyclerView: RecyclerView) {
        var index = carouselAdapter.indexOfElement(currentSelectedElement)
        if (featureFlags.isOptionOne()) {
            if (context?.isAccessibilityEnabled() != true) {
                // Starts the infinite carousel in its middle so it can be scrolled both ways
                val offset = Int.MAX_VALUE / carouselAdapterElements.size / 2
                index += offset - offset % carouselAdapterElements.size
            }
        }
        if (index != RecyclerView.NO_POSITION) {
            mainCarouselRecyclerView.scrollToPosition(index)
            focusCurrentElement()
        }
    }

    /**
     * Reached from the snap helper. getItem can return null, and snapping back onto the already
     * selected element changes nothing.
     */
    internal fun onCarouselTouch(carouselChild: View) {
        val adapterPosition =
            binding.fragmentMainCarouselRecyclerView.getChildAdapterPosition(carouselChild)

        val element = carouselAdapter.getItem(adapterPosition)
        if (element != null && element != currentSelectedElement) {

            // Read before currentSelectedElement changes, because getRecordingViewModel depends on
            // it. That way a move from live stream to audio or video starts the screen-state
            // observers.
            val recordingViewModelNotInitialized = getRecordingViewModel() == null

            currentSelectedElement = element
            viewModel.onCarouselElementSelected(currentSelectedElement)

            if (recordingViewModelNotInitialized) {
                observeCurrentScreenState()
            }

            focusCurrentElement()
            updateCarouselTracker()
        }
    }

    private fun populateCarouselElements() {
        // The list belongs to the fragment instance and outlives its views, so a recreated view
        // would otherwise add the same elements again.
        if (carouselAdapterElements.isNotEmpty()) {
            return
        }
        carouselAdapterElements.add(RecordingSource.RECORD_VIDEO)
        carouselAdapterElements.add(RecordingSource.RECORD_AUDIO)
        // Live stream is only offered when the device isn't a tablet.
        if (isLiveStreamSupported) {
            carouselAdapterElements.add(RecordingSource.RECORD_LIVE_STREAM)
        }
    }

    private fun updateCarouselTracker() {
        when (currentSelectedElement) {
            RecordingSource.RECORD_VIDEO -> carouselTracker.trackVideoRecording()
            RecordingSource.RECORD_AUDIO -> carouselTracker.trackAudioRecording()
            RecordingSource.RECORD_LIVE_STREAM ->
                carouselTracker.trackLiveStreamingIntro()
        }
    }

    private fun updateAccessibilityViewVisibility(touchExplorationEnabled: Boolean) {
        binding.carouselAccessibilityView.isVisible = touchExplorationEnabled
    }

    /**
     * Returns recordingViewModel for video and audio, and null for live stream. Callers use the
     * null to skip recording-only work.
     */
    private fun getRecordingViewModel() =
        when (currentSelectedElement) {
            RecordingSource.RECORD_VIDEO,
            RecordingSource.RECORD_AUDIO -> recordingViewModel
            else -> null
        }

    /**
     * Audio and video go to the recording view model, and live stream starts through
     * LiveStreamViewModel.
     */
    internal fun startRecording() =
        when (currentSelectedElement) {
            RecordingSource.RECORD_VIDEO,
            RecordingSource.RECORD_AUDIO -> getRecordingViewModel()?.onRecordClicked()
            RecordingSource.RECORD_LIVE_STREAM -> liveStreamViewModel.startLiveStream()
        }

    private fun isRecordingInProgress() = getRecordingViewModel()?.isRecording() == true

    /**
     * Registers at most once per view, and only when a recording view model applies. UI states
     * drive handleCurrentScreenState, toggle events lead to showPrivacyPopupOrNext, errors go to
     * handleRecordingError, and button state enables the record button and sets whether the
     * carousel touch guard may intercept.
     */
    private fun observeCurrentScreenState() {
        if (screenStateObserved || getRecordingViewModel() == null) return
        screenStateObserved = true
        getRecordingViewModel()?.getUiStateLiveData()?.observe(viewLifecycleOwner) {
            handleCurrentScreenState(it.peekContent())
        }

        getRecordingViewModel()?.getToggleEvent()?.observe(viewLifecycleOwner) { tooltipRequest ->
            tooltipRequest.getContentIfNotHandled()?.let { showPrivacyPopupOrNext() }
        }

        getRecordingViewModel()?.getErrorEvent()?.observe(viewLifecycleOwner) { errorEvent ->
            errorEvent.getContentIfNotHandled()?.let { error ->
                handleRecordingError(error)
            }
        }

        getRecordingViewModel()?.getButtonsState()?.observe(viewLifecycleOwner) { controlsState ->
            binding.fragmentMainCarouselMorphingButton.isEnabled = controlsState.recordingButtonEnabled
            scrollListener?.setCanIntercept(controlsState.carouselEnabled)
        }
    }

    /**
     * Intro and Idle both set the idle button for the selected element; only Idle animates it.
     * Countdown and Recording hide the carousel and accessibility view and morph the button into
     * the Lottie or icon-with-description state.
     */
    private fun handleCurrentScreenState(screenState: ScreenState) {
        when (screenState) {
            is ScreenState.IntroState -> {
                setIdleButtonState(false)
                updateAccessibilityViewVisibility(requireContext().isAccessibilityEnabled())
            }
            is ScreenState.IdleState -> {
                setIdleButtonState(true)
                updateAccessibilityViewVisibility(requireContext().isAccessibilityEnabled())
            }
            is ScreenState.CountdownState -> {
                hideCarousel(screenState.carouselVisibility.animationDuration)
                binding.carouselAccessibilityView.isVisible = false
                setState(MorphingButtonState.LottieState, true)
            }
            is ScreenState.RecordingState -> {
                hideCarousel(screenState.carouselVisibility.animationDuration)
                binding.carouselAccessibilityView.isVisible = false
                setState(MorphingButtonState.IconWithDescriptionState, true)
                announceRecordingAccessibility(screenState)
            }
            is ScreenState.LastTrackStepState,
            is ScreenState.StoppingState -> {
                // The last-track step and stopping also hide the record button, unlike countdown and recording.
                hideCarousel(screenState.carouselVisibility.animationDuration, true)
                binding.apply {
                    carouselAccessibilityView.isVisible = false
                    // A force-close tooltip still on screen is hidden once recording reaches its
                    // last step or stops.
                    if (recordingForceCloseTooltip.isShowing()) {
                        recordingForceCloseTooltip.hide()
                    }
                }
                announceRecordingAccessibility(screenState)
            }
        }
    }

    private fun announceRecordingAccessibility(state: ScreenState) {
        // Only Recording and Stopping states are announced. LastTrackStepState, which shares a
        // branch with Stopping in handleCurrentScreenState, falls into else and stays silent.
        when (state) {
            is ScreenState.RecordingState ->
                binding.fragmentMainCarouselMorphingButton.announceForAccessibility(
                    getString(CommonR.string.recording_started_announcement)
                )
            is ScreenState.StoppingState ->
                binding.fragmentMainCarouselMorphingButton.announceForAccessibility(
                    getString(CommonR.string.recording_stopped_announcement)
                )
            else -> Unit
        }
    }

    /**
     * Video gets the plain icon and audio the icon state. Live stream leaves the button unchanged.
     */
    private fun setIdleButtonState(animated: Boolean) {
        when (currentSelectedElement) {
            RecordingSource.RECORD_VIDEO -> setState(MorphingButtonState.PlainIconState, animated)
            RecordingSource.RECORD_AUDIO -> setState(MorphingButtonState.IconState, animated)
            else -> Unit
        }
    }

    /**
     * When the state is already current, no animation would run, so the end-of-animation listener
     * is called directly. This lets the carousel-restore logic in setupMorphingButton still run.
     */
    private fun setState(state: MorphingButtonState, animated: Boolean) {
        val currentState = binding.fragmentMainCarouselMorphingButton.state
        if (state != currentState) {
            binding.fragmentMainCarouselMorphingButton.setButtonState(state, animated)
        } else {
            binding.fragmentMainCarouselMorphingButton.animationsEndedListener?.invoke(currentState)
        }
    }

    private fun handleRecordingError(error: Throwable) {
        // Only ExportStatus.ExportPending leads to the low-memory dialog; any other error is
        // ignored here.
        if (error is ExportStatus.ExportPending) {
            navigator.showAlertDialog(LowMemoryErrorDialogConfig)
        }
    }

    /**
     * Does nothing when the layout manager isn't a RecordingCarouselLayoutManager.
     */
    private fun setCarouselScrollEnabled(enabled: Boolean) {
        (binding.fragmentMainCarouselRecyclerView.layoutManager as? RecordingCarouselLayoutManager)
            ?.setScrollEnabled(enabled)
    }

    /**
     * Scrolling is enabled before the carousel fades in. Only when the animation finishes without
     * being cancelled, and the view still exists, does the record button become invisible.
     */
    private fun showCarousel(animationDuration: Int) {
        setCarouselScrollEnabled(true)
        animateVisibility(
            binding.fragmentMainCarouselRecyclerView,
            View.VISIBLE,
            animationDuration,
            block = { isCancelled ->
                if (!isCancelled && view != null) {
                    binding.fragmentMainCarouselMorphingButton.visibility = View.INVISIBLE
                }
            }
        )
    }

    /**
     * Scrolling is disabled first so the carousel can't move while it fades out. The button is
     * shown immediately (duration 0) unless hideMorphingButton asks to fade it out as well.
     */
    private fun hideCarousel(animationDuration: Int, hideMorphingButton: Boolean = false) {
        setCarouselScrollEnabled(false)
        animateVisibility(binding.fragmentMainCarouselRecyclerView, View.INVISIBLE, animationDuration)
        if (hideMorphingButton) {
            animateVisibility(binding.fragmentMainCarouselMorphingButton, View.INVISIBLE, animationDuration)
        } else {
            animateVisibility(binding.fragmentMainCarouselMorphingButton, View.VISIBLE, 0)
        }
    }

    private fun showAccessibilityActions(carouselState: RecordingSource) {
        // Sets the acted-on element to the state-driven one before opening the dialog. Each branch
        // passes the "selected" wording only for that element.
        currentSelectedElement = carouselState
        when (carouselState) {
            RecordingSource.RECORD_VIDEO -> showAccessibilityDialog(
                getString(CommonR.string.carousel_action_audio),
                getString(CommonR.string.carousel_action_video_selected),
                getString(CommonR.string.carousel_action_live_stream)
            )
            RecordingSource.RECORD_AUDIO -> showAccessibilityDialog(
                getString(CommonR.string.carousel_action_audio_selected),
                getString(CommonR.string.carousel_action_video),
                getString(CommonR.string.carousel_action_live_stream)
            )
            RecordingSource.RECORD_LIVE_STREAM -> showAccessibilityDialog(
                getString(CommonR.string.carousel_action_audio),
                getString(CommonR.string.carousel_action_video),
                getString(CommonR.string.carousel_action_live_stream_selected)
            )
        }
    }

    /**
     * Displays the dialog listing the carousel elements as accessibility actions.
     *
     * @param actionAudioDescription Description of the audio action.
     * @param actionVideoDescription Description of the video action.
     * @param actionLiveStreamDescription Description of the live stream action.
     */
    private fun showAccessibilityDialog(
        actionAudioDescription: String,
        actionVideoDescription: String,
        actionLiveStreamDescription: String
    ) {
        // The order is video, audio, live stream, which onCarouselOptionSelected and
        // setCarouselAction rely on as ids 0, 1 and 2. On tablets the live-stream entry is
        // dropped, so id 2 never appears there.
        val options = listOfNotNull(
            actionVideoDescription,
            actionAudioDescription,
            actionLiveStreamDescription.takeIf { isLiveStreamSupported }
        )
        navigator.showAlertDialog(CarouselAccessibilityActionDialogConfig(options))
    }

    /**
     * Each dispatch matches the result against one dialog config class and runs that config's
     * handlers.
     */
    internal fun onDialogResult(result: AlertDialogResult) {
        result.dispatchDialogResult(AppSettingsDialogConfig::class) {
            onPositiveAction(navigator::openPermissions)
        }
        result.dispatchDialogResult(LeavingRecordingDialogConfig::class) {
            onPositiveAction { activity?.moveTaskToBack(true) }
        }
        result.dispatchDialogResult(CarouselAccessibilityActionDialogConfig::class) {
            onItemAction(::onCarouselOptionSelected)
        }
        result.dispatchDialogResult(TrackActionsDialogConfig::class) {
            onItemAction(::onTrackOptionSelected)
        }
        result.dispatchDialogResult(DeleteTrackDialogConfig::class) {
            // Deletion goes to the recording view model. Both a negative answer and a cancel are
            // tracked as a cancelled deletion.
            onPositiveAction(recordingViewModel::deleteLastTrack)
            onNegativeAction(carouselTracker::trackDeletionCancelled)
            onCancelAction(carouselTracker::trackDeletionCancelled)
        }
        result.dispatchDialogResult(CameraFailureAlertDialogConfig::class) {
            onPositiveAction(navigator::finishActivity)
        }
        result.dispatchDialogResult(LowDatabaseMemoryErrorDialogConfig::class) {
            onPositiveAction(navigator::restartApp)
        }
        result.dispatchDialogResult(ExportProgressInAppDialogConfig::class) {
            onPositiveAction(recordingViewModel::viewPreviousExport)
        }
    }

    /**
     * Hides each of the three tooltips that is currently visible.
     */
    private fun hideTooltips() {
        if (binding.captureYourPerformanceTooltip.isVisible) {
            binding.captureYourPerformanceTooltip.hide()
        }
        if (binding.captureTheMagicTooltip.isVisible) {
            binding.captureTheMagicTooltip.hide()
        }
        if (binding.recordingForceCloseTooltip.isVisible) {
            binding.recordingForceCloseTooltip.hide()
        }
    }

    // Action ids follow the order of the accessibility dialog options: video, audio, live stream
    internal fun onCarouselOptionSelected(actionId: Int) {
        // Picking the element that is already selected starts recording, and any other pick
        // changes the selection. For example, with the carousel on audio, id 1 starts recording
        // and id 0 selects video. In both cases updateSelectedElement then syncs the carousel.
        if (
            actionId == 0 && carouselCurrentSelectedElement == RecordingSource.RECORD_VIDEO ||
            actionId == 1 && carouselCurrentSelectedElement == RecordingSource.RECORD_AUDIO ||
            actionId == 2 && carouselCurrentSelectedElement == RecordingSource.RECORD_LIVE_STREAM
        ) {
            startRecording()
        } else {
            setCarouselAction(actionId)
        }
        updateSelectedElement()
    }

    internal fun onTrackOptionSelected(actionId: Int) {
        // 0 shares the last track, 1 shares a track, 2 starts deletion with a confirmation
        // message, and 3 toggles favourite. Any other id does nothing.
        when (actionId) {
            0 -> recordingViewModel.shareLastTrack()
            1 -> recordingViewModel.shareTrack()
            2 -> recordingViewModel.onDeleteTrackClicked(getString(CommonR.string.delete_track_message))
            3 -> recordingViewModel.toggleTrackFavorite()
        }
    }

    private fun setCarouselAction(actionId: Int) {
        // Uses the same id order as the accessibility dialog. Unknown ids map to null and are
        // ignored.
        val element = when (actionId) {
            0 -> RecordingSource.RECORD_VIDEO
            1 -> RecordingSource.RECORD_AUDIO
            2 -> RecordingSource.RECORD_LIVE_STREAM
            else -> null
        }
        if (element != null) {
            viewModel.onCarouselElementSelected(element)
        }
    }

    /**
     * Calculated on every access. requireContext throws IllegalStateException when the fragment
     * isn't attached.
     */
    private val isLiveStreamSupported get() = !requireContext().isTablet()

    companion object {

        // Bundle key for the selected element, and the shared-preferences key that makes the
        // force-close tooltip show only once.
        private const val STATE_ELEMENT = "MainContainerFragment&CurrentSelectedElementKey"
        private const val showNoticePreferenceKey = "force_close_info_pop_up_show"
    }
}
