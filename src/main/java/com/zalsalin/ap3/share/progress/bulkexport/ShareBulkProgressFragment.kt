/*
 * Runs a bulk export screen on top of ShareBulkProgressViewModel. onCreate starts the export from
 * the arguments that newInstance packed, but only on a fresh creation. onCreateView inflates the
 * list binding and attaches the adapter. onViewCreated wires up the adapter's row events, the
 * dialog results and the results of the target, email and SoundCloud screens. It then collects the
 * view model's state into the adapter and its side effects into dialogs or the directory chooser.
 * The chooser's answer goes back to the view model: a picked directory, or closing the screen.
 */
package com.zalsalin.ap3.share.progress.bulkexport

import android.content.ActivityNotFoundException
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.export.ExportProgressConfig
import app.export.ExportState
import app.export.notification.ExportBase
import app.navigation2.Navigator
import app.share.model.LaunchSource
import binding.ShareListBinding
import com.zalsalin.ap3.export.dialog.ExportToForbiddenDirectoryDialogConfig
import dialog.AlertDialogResult
import dialog.action.dispatchDialogResult
import dialog.action.observeDialogActions
import dialog.action.onCancelAction
import dialog.action.onNegativeAction
import dialog.action.onPositiveAction
import export.MediaExportLauncher
import g3.launchOnStartLifecycle
import g3.setParcelableResultListener
import g3.setStringResultListener
import app.soundcloud.SharingFragment
import app.soundcloud.SharingResult
import share.emailpopup.ShareToDolbyInitialPopupAction
import share.emailpopup.ShareToDolbyInitialPopupFragment
import share.option.ShareOptionAction
import share.option.ShareOptionFragment
import lanvinor.ShareLanviNorFragment
import lanvinor.ShareTargetEvent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.R
import share.target.TargetType

/**
 * The bulk export screen: one row a track with its progress, cancel or retry on each row, and the
 * quality, leave-or-stay and export-complete dialogs of [ShareBulkProgressViewModel].
 */
class ShareBulkProgressFragment : Fragment() {

    /**
     * A Koin view model is an androidx ViewModel, so it outlives configuration changes; this is
     * why onCreate can skip startExporting when the fragment is restored.
     */
    private val viewModel: ShareBulkProgressViewModel by viewModel()
    private val directoryLauncher: MediaExportLauncher by inject()
    private val navigator: Navigator by inject()
    /**
     * The adapter is created with the fragment and outlives each view, which is why onDestroyView
     * detaches it from the recycler view.
     */
    private val adapter = ShareBulkItemAdapter()
    private var binding: ShareListBinding? = null

    /**
     * Registered while the fragment is constructed. A non-null uri is a chosen directory; a null
     * uri (the chooser closed with no pick) closes the export screen.
     */
    private val uriChooserLauncher = directoryLauncher.registerLauncher(this) { uri ->
        if (uri != null) viewModel.chooseCustomDirectory(uri) else viewModel.handleCloseExportScreen()
    }

    /**
     * Reads the arguments again on every access. It throws if the fragment has no arguments or no
     * config, so the fragment must be built through newInstance.
     */
    private val config get() = requireArguments().getParcelable<ExportProgressConfig>(CONFIG_ARG)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance does not start the export again; only a fresh creation calls
        // startExporting.
        if (savedInstanceState != null) return
        // Copied to a local so the arguments are parsed once, not once per property read.
        val config = config
        // Null tracks become an empty list. An unknown target type name makes TargetType.valueOf
        // throw, while an unknown launch label falls back through fromLabelOrDefault.
        viewModel.startExporting(
            config.tracks.orEmpty(),
            LaunchSource.fromLabelOrDefault(config.actionSource),
            TargetType.valueOf(config.targetType),
            requireArguments().getDouble(SIZE_ARG),
            config.exportState,
            config.sessionId,
            config.isHighExportingQuality
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached to the container; the fragment manager adds the returned root itself.
        val binding = ShareListBinding.inflate(inflater, container, false)
        // Ties the binding's observations to the view's lifecycle rather than the fragment's, so
        // they stop when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setItem(viewModel)
        binding.titleText.setText(R.string.exportMessagePlaying)
        binding.recyclerView.adapter = adapter
        // Kept so that onDestroyView can detach the adapter and drop the views.
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.setShareTarget(TargetType.valueOf(config.targetType))
        adapter.setEventListener(::handleTrackEvent)
        observeDialogActions(::handleDialogResult)
        // The result string is parsed by valueOf, so a name that is not a ShareTargetEvent throws.
        setStringResultListener(ShareLanviNorFragment::class) {
            viewModel.handleLanviNorResult(ShareTargetEvent.valueOf(it))
        }
        // The target picked for a single track, the upload's email and the SoundCloud sign-in.
        setParcelableResultListener<ShareOptionAction>(ShareOptionFragment::class) {
            // Only ShowResult restarts the export, with the picked target; other option actions
            // are ignored.
            if (it is ShareOptionAction.ShowResult) viewModel.updateShareTargetAndStartExporting(it.targetType)
        }
        setParcelableResultListener<ShareToDolbyInitialPopupAction>(ShareToDolbyInitialPopupFragment::class) {
            if (it is ShareToDolbyInitialPopupAction.EmailSubmitted) viewModel.onDolbyEmailEntered(it.email)
        }
        setParcelableResultListener<SharingResult>(SharingFragment::class) {
            // Any result that is not Authenticated counts as a failed sign-in (false).
            viewModel.onSoundCloudAuthenticated(it is SharingResult.Authenticated && it.authenticated)
        }
        launchOnStartLifecycle {
            // The export quality is set on the adapter before the new track list is submitted.
            viewModel.state.collect {
                adapter.setExportQuality(it.exportQuality)
                adapter.submitList(it.tracks)
            }
        }
        launchOnStartLifecycle {
            viewModel.sideEffects().collect { handleEvent(it) }
        }
    }

    override fun onDestroyView() {
        // Without this, the recycler view and the adapter would keep holding each other after the
        // view is gone.
        binding?.recyclerView?.adapter = null
        binding = null
        super.onDestroyView()
    }

    /**
     * Row events of other ExportBase types fall through the when and are ignored.
     */
    private fun handleTrackEvent(event: ExportBase) {
        when (event) {
            is ExportBase.CancelTrackExport -> viewModel.onExportTrackCanceled(event.getExporter())
            is ExportBase.RetryTrackExport -> viewModel.onExportTrackRetry(event.getExporter())
        }
    }

    /**
     * Events are typed as Any; anything that matches neither branch is ignored.
     */
    private fun handleEvent(event: Any) {
        when (event) {
            is ExportEvent.ViewStateUpdated -> {
                val state = event.shareBulkItemViewState
                // The message is formatted with completed and total counts; for example, 3 of 5
                // tracks done fills in 3 and 5.
                navigator.showAlertDialog(
                    ExportCompleteDialogConfig(
                        getString(R.string.bulk_export_complete_message, state.completedTracks, state.tracks.size)
                    )
                )
            }
            is ExportEvent.ExportDirectorySelected -> try {
                // If no activity can handle the chooser, the view model shows its
                // file-chooser-not-found dialog.
                uriChooserLauncher.launch(event.exportDirectoryType)
            } catch (e: ActivityNotFoundException) {
                viewModel.showFileChooserNotFoundDialog()
            }
        }
    }

    /**
     * Each block reacts only when the result came from a dialog of its config class.
     */
    private fun handleDialogResult(result: AlertDialogResult) {
        result.dispatchDialogResult(ExportQualityDialogConfig::class) {
            // Positive picks the highest quality; negative picks the lower quality.
            onPositiveAction { viewModel.setIsHighestQuality(true) }
            onNegativeAction { viewModel.setIsHighestQuality(false) }
        }
        result.dispatchDialogResult(ExportExitOrStayDialogConfig::class) {
            // Confirming that the user wants to leave cancels the export.
            onPositiveAction(viewModel::cancelExport)
        }
        result.dispatchDialogResult(ExportExitOrStayWithAllFailedDialogConfig::class) {
            onPositiveAction(viewModel::cancelExport)
        }
        result.dispatchDialogResult(ExportCompleteDialogConfig::class) {
            // Positive shares the exported files; negative closes the screen.
            onPositiveAction(viewModel::shareExports)
            onNegativeAction(viewModel::handleCloseExportScreen)
        }
        result.dispatchDialogResult(ExportToForbiddenDirectoryDialogConfig::class) {
            // Positive resets the forbidden custom directory; negative or dismissing the dialog
            // closes the screen.
            onPositiveAction(viewModel::resetForbiddenCustomDirectory)
            onNegativeAction(viewModel::handleCloseExportScreen)
            onCancelAction(viewModel::handleCloseExportScreen)
        }
    }

    companion object {
        /**
         * Both keys carry the class name as a prefix, so they stay apart from other entries in the
         * bundle.
         */
        private const val CONFIG_ARG = "ShareBulkProgressFragment&CONFIG_ARG"
        private const val SIZE_ARG = "ShareBulkProgressFragment&SIZE_ARG"

        /** A null progress state is a new export. */
        fun newInstance(
            tracksIds: ArrayList<String>,
            actionSource: LaunchSource,
            targetTypeValue: String,
            totalTracksSize: Double,
            isHighExportingQuality: Boolean,
            exportProgressState: String?,
            exportSessionId: String?
        ) = ShareBulkProgressFragment().apply {
            // The config goes in as one parcelable, which the config getter reads back.
            arguments = Bundle().apply {
                putParcelable(
                    CONFIG_ARG,
                    ExportProgressConfig(
                        exportSessionId,
                        actionSource.label,
                        targetTypeValue,
                        isHighExportingQuality,
                        exportProgressState?.let { ExportState.valueOf(it) } ?: ExportState.NOT_STARTED,
                        tracksIds
                    )
                )
                // onCreate reads this with getDouble, which gives 0.0 if the key is absent.
                putDouble(SIZE_ARG, totalTracksSize)
            }
        }
    }
}
