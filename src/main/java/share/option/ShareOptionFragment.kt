/*
 * Shows a bottom sheet of share options for one track and reports the outcome to the fragment that
 * launched it as a fragment result. The view model loads the track, backs the data-bound layout
 * and emits side effects. While the sheet is started, those side effects go to handleAction, which
 * either starts a permission request or posts a result. The permission reply goes back to the view
 * model, which resumes the pending action or shows a settings dialog. Dismissing the sheet without
 * a selected option posts Close.
 */
package share.option

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import app.navigation2.Navigator
import app.share.model.LaunchSource
import app.ui.BindingBottomSheetFragment
import g3.launchOnStartLifecycle
import g3.setFragmentResult
import binding.SessionSummaryBinding as ShareOptionFragmentBinding
import com.zalsalin.sessions.common.com.dolby.sessions.common.dialog.AppSettingsDialogConfig
import com.zalsalin.sessions.common.dialog.LowDatabaseMemoryErrorDialogConfig
import dialog.AlertDialogResult
import dialog.action.observeDialogActions
import dialog.action.onPositiveAction
import dialog.action.dispatchDialogResult
import kotlinx.coroutines.flow.filterIsInstance
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Navigation handled via [fragment result methods][setFragmentResult] to the fragment that launched this one.
 */
class ShareOptionFragment :
  BindingBottomSheetFragment<ShareOptionFragmentBinding>(ShareOptionFragmentBinding::inflate) {

  private val viewModel: ShareOptionViewModel by viewModel()
  private val navigator: Navigator by inject()

  /**
   * This is registered as a property, so it exists before the fragment starts, which the activity
   * result API requires. If permission is granted, the view model resumes its pending action. If
   * it is denied, the view model shows the app settings dialog, which handleDialogResult handles.
   */
  private val permissionLauncher =
    registerForActivityResult(ActivityResultContracts.RequestPermission()) {
      when (it) {
        true -> viewModel.resumePendingAction()
        false -> viewModel.showAppSettingsDialog()
        else -> {}
      }
    }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val requiredData = requireArguments()
    // Both values come from newInstance. The source is stored as its enum name and turned back
    // into the enum with valueOf.
    viewModel.loadTrack(
      trackId = requiredData.getString(TRACK_ID_ARG, ""),
      actionSource = LaunchSource.valueOf(requiredData.getString(ACTION_SOURCE_ARG, null)),
    )
  }

  override fun bindBinding(binding: ShareOptionFragmentBinding) {
    binding.item = viewModel
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    observeDialogActions(::handleDialogResult)
    launchOnStartLifecycle {
      // Only ShareOptionAction side effects reach handleAction. The filter drops every other type.
      viewModel.sideEffects
        .filterIsInstance<ShareOptionAction>()
        .collect(::handleAction)
    }
  }

  /**
   * This is called regardless of the used [dismiss][dismiss] call,
   * this is why we use [onDismiss] to send close actions.
   */
  override fun onDismiss(dialog: DialogInterface) {
    // When an option was already selected, no Close is posted, so that dismissal does not send a
    // second result.
    if (!viewModel.state.value.isOptionSelected) {
      handleAction(ShareOptionAction.Close)
    }
    super.onDismiss(dialog)
  }

  override fun onResume() {
    super.onResume()
    // This is checked again on every resume, including when the user comes back from another app.
    viewModel.updateAppInstalledState()
  }

  private fun handleAction(result: ShareOptionAction) {
    when (result) {
      is ShareOptionAction.RequestPermission -> {
        permissionLauncher.launch(result.permission)
      }
      is ShareOptionAction.ShowResult -> {
        setFragmentResult(result)
      }
      ShareOptionAction.Close -> {
        setFragmentResult(result)
      }
    }
  }

  /**
   * Results are matched by dialog config class. A positive answer on the settings dialog opens
   * permission settings. A positive answer on the low database memory dialog restarts the app.
   */
  private fun handleDialogResult(result: AlertDialogResult) {
    result.dispatchDialogResult(AppSettingsDialogConfig::class) {
      onPositiveAction(navigator::openPermissions)
    }
    result.dispatchDialogResult(LowDatabaseMemoryErrorDialogConfig::class) {
      onPositiveAction(navigator::restartApp)
    }
  }

  companion object {
    private const val TRACK_ID_ARG = "ShareOptionFragment&TrackId_ARG"
    private const val ACTION_SOURCE_ARG = "ShareOptionFragment&ActionSource_ARG"

    fun newInstance(
      trackId: String,
      actionSource: LaunchSource,
    ): ShareOptionFragment {
      return ShareOptionFragment().apply {
        // The values go into the arguments bundle instead of fields, so onCreate can read them
        // back after the fragment is recreated.
        arguments = Bundle().apply {
          putString(TRACK_ID_ARG, trackId)
          putString(ACTION_SOURCE_ARG, actionSource.name)
        }
      }
    }
  }
}
