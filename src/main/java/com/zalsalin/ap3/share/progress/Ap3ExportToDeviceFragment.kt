/*
 * Takes share extras passed as fragment arguments and starts an export by handing the stream URIs,
 * track ids, format, launch source and quality flag to the view model. This happens once per fresh
 * creation, and it stops early by finishing the host activity when something is missing. The
 * fragment then reacts to view model side effects: it either finishes the activity or shows a
 * confirmation dialog. The dialog's string result is turned into a ShareTargetEvent and sent back
 * through handleLanviNorResult.
 */
package com.zalsalin.ap3.share.progress

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.export2.ExportType
import app.share.model.LaunchSource
import g3.fragmentTag
import g3.launchOnStartLifecycle
import g3.setStringResultListener
import kotlinx.coroutines.flow.filterIsInstance
import layouts.BindingIds
import org.koin.androidx.viewmodel.ext.android.viewModel
import lanvinor.ShareLanviNorFragment as ConfirmationFragment
import lanvinor.ShareTargetEvent

class Ap3ExportToDeviceFragment : Fragment(BindingIds.layout) {

    private val viewModel: Ap3ExportToDeviceViewModel by viewModel()

    private fun finishActivity() {
        requireActivity().finish()
    }

    private fun handleSideEffect(sideEffect: Ap3ExportToDeviceSideEffect) {
        when (sideEffect) {
            is Ap3ExportToDeviceSideEffect.Dismiss -> finishActivity()
            is Ap3ExportToDeviceSideEffect.ShowLanviNorPopup -> showLanviNorPopup(sideEffect.isVideo)
        }
    }

    private fun observeSideEffects() {
        launchOnStartLifecycle {
            viewModel.sideEffects
                .filterIsInstance<Ap3ExportToDeviceSideEffect>()
                .collect { handleSideEffect(it) }
        }
    }

    private fun observeFormatSelection() {
        setStringResultListener(ConfirmationFragment::class) {
            // The result string must be the exact name of a ShareTargetEvent constant, since
            // valueOf throws for any other value.
            viewModel.handleLanviNorResult(ShareTargetEvent.valueOf(it))
        }
    }

    private fun extractStreamUris(bundle: Bundle): List<Uri> {
        // Checks for a URI list first, then wraps a single URI in a list. If neither is present it
        // returns an empty list, which makes readArgumentsAndExport finish the activity.
        return bundle.getParcelableArrayList<Uri>(Intent.EXTRA_STREAM)
            ?: bundle.getParcelable<Uri>(Intent.EXTRA_STREAM)?.let { listOf(it) }
            ?: emptyList()
    }

    private fun showLanviNorPopup(isVideo: Boolean) {
        val fragment = ConfirmationFragment.newInstance(isVideo)
        val tag = fragment.fragmentTag
        // Skips showing when a dialog with the same tag is already attached, so repeated
        // ShowLanviNorPopup effects do not stack dialogs.
        if (parentFragmentManager.findFragmentByTag(tag) == null) {
            fragment.show(parentFragmentManager, tag)
        }
    }

    private fun readArgumentsAndExport() {
        val bundle = arguments ?: run {
            finishActivity()
            return
        }
        val uris = extractStreamUris(bundle)
        val trackIds = bundle.getStringArrayList("android.intent.extra.TRACK_ID")
        // The stored string must match an ExportType constant name exactly, otherwise valueOf
        // throws.
        val exportType = bundle.getString("android.intent.extra.TRACK_EXPORT_FORMAT")?.let { ExportType.valueOf(it) }
        val source = bundle.getString("android.intent.extra.TRACK_ACTION_SOURCE")?.let { LaunchSource.valueOf(it) }
        // Quality defaults to true when the extra is absent.
        val quality = bundle.getBoolean("android.intent.extra.TRACK_EXPORT_QUALITY", true)
        // If any required extra is missing, the activity finishes and the view model is never
        // initialised.
        if (uris.isEmpty() || trackIds == null || exportType == null || source == null) {
            finishActivity()
            return
        }
        viewModel.initWith(uris, trackIds, exportType, source, quality)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeFormatSelection()
        observeSideEffects()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on a fresh creation, so initWith is not called again when the fragment is
        // recreated with saved state.
        if (savedInstanceState == null)
            readArgumentsAndExport()
    }

    companion object {
        /**
         * The extras become the arguments that onCreate reads.
         */
        fun newInstance(extras: Bundle): Ap3ExportToDeviceFragment {
            return Ap3ExportToDeviceFragment().apply {
                arguments = extras
            }
        }
    }
}
