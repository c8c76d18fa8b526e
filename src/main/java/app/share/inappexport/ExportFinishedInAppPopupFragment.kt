/*
 * Shows a non-cancelable popup after an export and passes its outcome to
 * ExportFinishedInAppPopupViewModel. newInstance packs the track ids and export settings into one
 * ExportProgressConfig argument. onViewCreated reads that argument back, hands it to the view
 * model, then posts a runnable that calls close after 500 ms, and onDestroyView removes that
 * runnable. Both cancel and dismiss end in the view model's onCancel cleanup, except while the
 * activity is changing configuration.
 */
package app.share.inappexport

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.export.ExportProgressConfig
import app.export.ExportState
import app.share.model.LaunchSource
import app.ui.BindingDialogFragment
import backstack.ExcludedFragment
import binding.ActionDialogBinding as ShareExportInappPopupFragmentBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

// Shown over the screens: the screen below it still takes the results of the dialogs shown after it.
class ExportFinishedInAppPopupFragment :
    BindingDialogFragment<ShareExportInappPopupFragmentBinding>(ShareExportInappPopupFragmentBinding::inflate), ExcludedFragment {

    private val viewModel: ExportFinishedInAppPopupViewModel by viewModel()

    private lateinit var exportProgressConfig: ExportProgressConfig

    companion object Factory{
        fun newInstance(
            tracksIds: List<String>,
            actionSource: LaunchSource,
            targetTypeValue: String,
            isHighExportingQuality: Boolean,
            exportSessionId: String?,
            exportProgressState: String?,
        ): ExportFinishedInAppPopupFragment {
            val fragment = ExportFinishedInAppPopupFragment()
            val arguments = Bundle()
            // A null exportProgressState yields FINISHED. Any other string must match an
            // ExportState name exactly, or valueOf throws IllegalArgumentException. The track ids
            // are copied into a new ArrayList.
            arguments.putParcelable(
                "ExportFinishedInAppPopupFragment&EXPORT_ARG",
                ExportProgressConfig(
                    exportSessionId,
                    actionSource.label,
                    targetTypeValue,
                    isHighExportingQuality,
                    exportProgressState?.let { ExportState.valueOf(it) } ?: ExportState.FINISHED,
                    tracks = ArrayList(tracksIds)
                )
            )
            fragment.arguments = arguments
            return fragment
        }
    }

    private fun readArguments(){
        // When the argument is absent, dismiss() runs instead, which reaches onDismiss and the
        // view model's cleanup, so initWith is never called.
        requireArguments().getParcelable<ExportProgressConfig?>("ExportFinishedInAppPopupFragment&EXPORT_ARG")?.let {
            exportProgressConfig  = it
            viewModel.initWith(it)
        } ?: dismiss()
    }

    private val dismissRunnable = Runnable { viewModel.close() }

    override fun onDestroyView() {
        // Drops the pending close so it cannot fire once this view is gone, for example when the
        // popup is dismissed within 500 ms.
        view?.removeCallbacks(dismissRunnable)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        view.postDelayed(dismissRunnable,500)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // With isCancelable false, which onCreate also sets, back presses and outside taps do not
        // cancel the dialog.
        isCancelable = false
        return dialog
    }

    override fun bindBinding(binding: ShareExportInappPopupFragmentBinding) {
        binding.item = viewModel
    }

    override fun onCancel(dialog: DialogInterface) {
        // Returning early on a configuration change keeps the cleanup from running while the
        // fragment is recreated. That cleanup opens other screens and clears stored progress.
        if(requireActivity().isChangingConfigurations) return
        viewModel.onCancel()
        super.onCancel(dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        if(requireActivity().isChangingConfigurations) return
        // Clears focus and hides the soft keyboard from the focused view's window before the popup
        // goes away.
        activity?.currentFocus?.let { currentFocus ->
            currentFocus.clearFocus()
            (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.hideSoftInputFromWindow(currentFocus.windowToken, 0)
        }
        viewModel.onCancel()
        super.onDismiss(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }
}
