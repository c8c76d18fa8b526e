/*
 * Runs the library screen on top of LibraryViewModel and a BaseControlsBinding. On view creation
 * it starts observing UI state and adds the header and items child fragments the first time only.
 * It then wires the buttons and begins listening for dialog results. Dialog results are routed by
 * their config type to view model calls and analytics. The UI state LiveData also drives
 * accessibility, since an empty list moves screen reader focus to the title.
 */
package app.library.container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import app.accessibility.isAccessibilityEnabled
import app.fragment.BindingFragment
import app.fragment.StringResources
import app.fragment.setBooleanResultListener
import app.library.analytics.LibraryAnalytics
import app.library.header.LibraryHeaderFragment
import app.navigation2.Navigator
import app.resource.ViewIds
import app.rename.RenameFragment
import app.ui.binding3.BaseControlsBinding
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.ui2.addAccessibilityActionInfo
import app.util.CrashlyticsLogger
import app.util.TouchTargetExpander
import com.zalsalin.sessions.common.dialog.DeleteTrackDialogConfig
import com.zalsalin.sessions.common.dialog.ExportProgressInAppDialogConfig
import com.zalsalin.sessions.common.dialog.ExportProgressInAppDialogForImportConfig
import com.zalsalin.sessions.common.dialog.LowDatabaseMemoryErrorDialogConfig
import dialog.AlertDialogResult
import com.zalsalin.sessions.library.internal.TrackActionDialogConfig
import com.zalsalin.sessions.library.items.LibraryItemsFragment
import dialog.action.dispatchDialogResult
import dialog.action.observeDialogActions
import dialog.action.onCancelAction
import dialog.action.onItemAction
import dialog.action.onNegativeAction
import dialog.action.onPositiveAction
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel

internal class MainFragment : BindingFragment<LibraryViewModel, BaseControlsBinding>() {
    /**
     * Records deletion confirm and cancel events, and the library open event from
     * onLastFragmentRemoved.
     */
    private val analytics: LibraryAnalytics by inject()

    /**
     * Used only to restart the app when the low database memory dialog is confirmed.
     */
    private val appRestarter: Navigator by inject()

    // Moves accessibility focus to the title once the view has processed its pending work.
    private fun postFocusEmptyView() {
        binding.titleText.post {
            focusEmptyViewIfAccessibilityActive()
        }
    }

    /**
     * A null context is recorded as an exception but does not return early; the safe call that
     * follows then does nothing, and focus moves only when accessibility is enabled.
     */
    private fun focusEmptyViewIfAccessibilityActive() {
        if (context == null) {
            CrashlyticsLogger.recordException(java.lang.Exception("focusEmptyViewIfAccessibilityModeIsActive: context is null."))
        }
        context?.takeIf { it.isAccessibilityEnabled() }?.let {
            binding.titleText.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
        }
    }

    /**
     * Resolved through Koin's fragment view model lookup instead of being constructed here.
     */
    override fun createViewModel(): LibraryViewModel {
        return getViewModel()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BaseControlsBinding {
        return BaseControlsBinding.inflate(inflater, container, false)
    }

    override fun bindViewModel(binding: BaseControlsBinding, viewModel: LibraryViewModel) {
        binding.setViewModel(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewState()
        // Hands onBackPressed to the base class, so selection mode is left before any other back
        // handling.
        setPendingAction(::onBackPressed)
        // Called on every view creation, including after recreation.
        viewModel.setFirstLaunchDone()

        // Only once. After recreation, or back from the back stack, the child fragment manager
        // still holds both children, and adding them again would stack duplicates.
        if (childFragmentManager.findFragmentById(ViewIds.libraryHeaderContainer) == null) {
            addLibraryFragment()
        }

        // Both buttons get enlarged touch areas; the buttons themselves keep their size.
        TouchTargetExpander.expandTouchTargets(binding.primaryButton, binding.secondaryButton)
        setupLibraryButton()
        // Dialog results are observed only after the view exists, because the handlers reach into
        // the view model and string resources.
        observeDialogActions(::handleDialogResult)
        observeDialogEvents()
    }

    /**
     * Each block is keyed by the config type of one dialog. For deletion, negative and cancel both
     * count as a cancelled deletion, so dismissing the dialog is recorded the same as pressing the
     * negative button.
     */
    private fun handleDialogResult(result: AlertDialogResult) {
        result.dispatchDialogResult<TrackActionDialogConfig> { action ->
            action.onItemAction(::handleOptionDialogAction)
        }
        result.dispatchDialogResult<DeleteTrackDialogConfig> { action ->
            action.onPositiveAction(::handleDeleteAction)
            action.onNegativeAction(analytics::trackDeletionCancelled)
            action.onCancelAction(analytics::trackDeletionCancelled)
        }
        result.dispatchDialogResult<LowDatabaseMemoryErrorDialogConfig> { action ->
            action.onPositiveAction(appRestarter::restartApp)
        }
        result.dispatchDialogResult<ExportProgressInAppDialogConfig> { action ->
            action.onPositiveAction(viewModel::viewPreviousExport)
        }
        result.dispatchDialogResult<ExportProgressInAppDialogForImportConfig> { action ->
            action.onPositiveAction(::cancelExportsAndStartImporting)
        }
    }

    private fun handleDeleteAction() {
        // The confirmation is recorded before the view model starts the delete.
        analytics.trackDeletionConfirmed()
        viewModel.onDeleteConfirmed()
    }

    // Item positions of the track options dialog.
    private fun handleOptionDialogAction(action: Int) {
        // Position 3, for example, loads the delete message string and passes it to
        // onDeleteTrackClicked. Positions outside 0 to 4 are ignored.
        when (action) {
            0 -> viewModel.onTrackLongClick()
            1 -> viewModel.openTrack()
            2 -> viewModel.startTrackSharing()
            3 -> viewModel.onDeleteTrackClicked(getString(StringResources.deleteTrackMessage))
            4 -> viewModel.toggleFavoriteSelected()
        }
    }

    private fun observeDialogEvents() {
        // Dimming is cleared whatever boolean the rename screen returns.
        setBooleanResultListener<RenameFragment> { viewModel.setDimmed(false) }
    }

    private fun observeViewState() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so binding
        // is never touched after that.
        viewModel.getUiStateLive().observe(viewLifecycleOwner) {
            binding.setUiState(it)
            if (it is ItemListState.Empty) {
                postFocusEmptyView()
            }
        }
    }

    private fun onBackPressed() {
        // Comparing with true treats a null selection value as not selecting, so the view model's
        // own back handling runs.
        if (viewModel.getSelectionModeLive().value == true) {
            viewModel.turnOffMultiSelecting()
        } else {
            viewModel.onBackPressed()
        }
    }

    private fun setupLibraryButton() {
        // Gives screen readers a custom label for the primary button's click action.
        addAccessibilityActionInfo(binding.primaryButton, AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CLICK, getString(StringResources.libraryButtonActionLabel)))
    }

    private fun cancelExportsAndStartImporting() {
        viewModel.cancelPreviousExportAndStartImporting()
    }

    private fun addLibraryFragment() {
        // Both children are added in one transaction, so they are committed together and the
        // header container check in onViewCreated covers both.
        childFragmentManager.beginTransaction()
            .add(ViewIds.libraryHeaderContainer, LibraryHeaderFragment())
            .add(ViewIds.libraryControlsContainer, LibraryItemsFragment())
            .commit()
    }

    override fun onLastFragmentRemoved() {
        super.onLastFragmentRemoved()
        // Runs after the base handling when the last fragment is removed.
        analytics.openLibrary()
    }
}
