/*
 * Runs the main settings screen by wiring the bound settings views to MainSettingsViewModel and to
 * dependencies that are injected lazily on first access. On view creation it subscribes to dialog
 * results, installs click listeners, accessibility labels, a one-shot pre-draw hook and enlarged
 * touch targets, and then starts collecting view-model actions. Each UiState action emitted by the
 * view model picks one of two activity-result launchers, and that launcher's result is handed back
 * to the view model. Pausing stops the settings-screen trace and re-enables the section that a tap
 * disables, while removal of the last child fragment re-tracks the screen, refocuses accessibility
 * and refreshes export data.
 */
package app.settings.mainsettings

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.OneShotPreDrawListener
import app.accessibility.isTablet
import app.analytics.AnalyticsTracker
import app.analytics3.AnalyticsTrace
import app.fragment.BindingFragment
import app.fragment.StringResources
import app.performance.PerformanceTracker
import app.profile.SessionSource
import app.resources.SignInLauncher
import app.ui.binding4.BaseSettingsBinding
import app.ui.click.setClickListener
import app.ui2.setAccessibilityActionLabel
import app.util.TouchTargetExpander
import com.zalsalin.sessions.common.dialog.SupportDiagnosticsPopup
import dialog.AlertDialogResult
import dialog.action.dispatchDialogResult
import dialog.action.observeDialogActions
import dialog.action.onNegativeAction
import dialog.action.onPositiveAction
import g3.launchOnStartLifecycle
import kotlinx.coroutines.flow.filterIsInstance
import org.koin.android.ext.android.inject
import app.navigation2.Navigator
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Main Settings
 */
internal class MainSettingsFragment :
    BindingFragment<MainSettingsViewModel, BaseSettingsBinding>() {
    /**
     * SYNCHRONIZED lazy injection resolves each dependency once, on first access, even if several
     * threads read it at the same time.
     */
    private val sessionStateViewModel: AnalyticsTracker by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    private val accountStore: SessionSource by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    private val preferencesProvider: SignInLauncher by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * For analytics tracking
     */
    private val analyticsTracker: PerformanceTracker by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val navigator: Navigator by inject()

    /**
     * Launchers are registered as field initializers because AndroidX requires
     * registerForActivityResult before the fragment is created, and a later call throws
     * IllegalStateException.
     */
    private val directoryLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onDirectoryResult(result) }

    private val fileLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onFileResult(result) }

    /**
     * UiStateEmpty starts the directory launcher with accountStore's intent, and UiStateFilled
     * starts the file launcher with preferencesProvider's intent.
     */
    private fun handleActions(action: UiState) {
        when (action) {
            UiState.UiStateEmpty -> launchDirectoryPicker()
            UiState.UiStateFilled -> launchFilePicker()
        }
    }

    /**
     * Only results from SupportDiagnosticsPopup are handled; positive maps to true and negative to
     * false, and both paths reach openSupportPageIntent.
     */
    private fun handleDialogResult(result: AlertDialogResult) {
        result.dispatchDialogResult(SupportDiagnosticsPopup::class) {
            onPositiveAction { applyDiagnosticsChoice(sendDiagnostics = true) }
            onNegativeAction { applyDiagnosticsChoice(sendDiagnostics = false) }
        }
    }

    private fun launchDirectoryPicker() {
        directoryLauncher.launch(accountStore.createIntent())
    }

    private fun launchFilePicker() {
        fileLauncher.launch(preferencesProvider.createIntent())
    }

    private fun applyDiagnosticsChoice(sendDiagnostics: Boolean) {
        viewModel.openSupportPageIntent(sendDiagnostics)
    }

    /**
     * Listeners and labels are set before action collection begins, so views are configured by the
     * time a UiState can start a launcher.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeDialogActions { result -> handleDialogResult(result) }
        setupRecordingTipsClick()
        binding.settingsView.fifthSection.setClickListener { _ -> navigator.openNewsletter() }
        installLayoutListener()
        configureLibraryButtons()
        bindSettingsSections()
        observeViewModelActions()
    }

    private fun observeViewModelActions() {
        // filterIsInstance drops any emitted action that is not a UiState before it reaches
        // handleActions.
        launchOnStartLifecycle {
            viewModel.actions
                .filterIsInstance<UiState>()
                .collect { action -> handleActions(action) }
        }
    }

    /**
     * The safe call skips stopping when no OPEN_SETTINGS_SCREEN trace is found, and re-enabling
     * secondSection undoes the disable from its click listener.
     */
    override fun onPause() {
        super.onPause()
        analyticsTracker.findTrace(AnalyticsTrace.OPEN_SETTINGS_SCREEN)?.stop()
        binding.settingsView.secondSection.isEnabled = true
    }

    /**
     * Runs when the back stack returns to this screen, so the tracking call, focus event and
     * export refresh repeat on each return.
     */
    override fun onLastFragmentRemoved() {
        super.onLastFragmentRemoved()
        sessionStateViewModel.trackSettingsOpened()
        sendAccessibilityFocusEvent()
        viewModel.fetchExportSettingsData()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        BaseSettingsBinding.inflate(inflater, container, false)

    /**
     * The tablet flag is passed to onLogoutRequested before the view model is set on the binding.
     */
    override fun bindViewModel(binding: BaseSettingsBinding, viewModel: MainSettingsViewModel) {
        viewModel.onLogoutRequested(requireContext().isTablet())
        binding.setViewModel(viewModel)
    }

    override fun createViewModel(): MainSettingsViewModel = getViewModel()

    private fun bindSettingsSections() {
        with(binding.settingsView) {
            secondSection.setAccessibilityActionLabel(
                AccessibilityNodeInfo.ACTION_CLICK,
                StringResources.settings_recording_tips_accessibility_action
            )
            fifthSection.setAccessibilityActionLabel(
                AccessibilityNodeInfo.ACTION_CLICK,
                StringResources.settings_newsletter_accessibility_action
            )
            thirdButton.setAccessibilityActionLabel(
                AccessibilityNodeInfo.ACTION_CLICK,
                StringResources.settings_watch_it_now_accessibility_action
            )
            secondSwitch.setAccessibilityActionLabel(
                AccessibilityNodeInfo.ACTION_CLICK,
                StringResources.settings_save_directory_accessibility_action
            )
        }
    }

    /**
     * Disabling the section right after openUrl blocks repeated taps until onPause enables it
     * again.
     */
    private fun setupRecordingTipsClick() {
        binding.settingsView.secondSection.setClickListener { _ ->
            viewModel.openUrl(this@MainSettingsFragment.getString(StringResources.settings_recording_tips_url))
            binding.settingsView.secondSection.isEnabled = false
        }
    }

    /**
     * The listener fires once, just before the first draw, and then removes itself, so the focus
     * event is sent only after layout.
     */
    private fun installLayoutListener() = OneShotPreDrawListener.add(binding.root) {
        sendAccessibilityFocusEvent()
    }

    private fun onDirectoryResult(result: ActivityResult) {
        // Only RESULT_OK becomes true; any other code, RESULT_CANCELED included, becomes false.
        viewModel.handleSignInToTwitchResult(result.resultCode == Activity.RESULT_OK)
    }

    private fun onFileResult(result: ActivityResult) {
        // Unlike the directory result, the whole ActivityResult is passed on, so its intent data
        // stays available.
        viewModel.handleSignInToYoutubeResult(result)
    }

    /**
     * Both library buttons get enlarged touch areas through one call on an array of the two views.
     */
    private fun configureLibraryButtons() {
        TouchTargetExpander.expandTouchTargets(
            arrayOf(binding.firstButton, binding.secondButton)
        )
    }

    /**
     * Sent on the first pre-draw and again whenever the last child fragment is removed.
     */
    private fun sendAccessibilityFocusEvent() {
        binding.settingsView.thirdLabel.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }
}
