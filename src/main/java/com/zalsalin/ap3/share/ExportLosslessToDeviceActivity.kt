/*
 * Handles a share intent that exports one track as lossless audio to the device. onCreate first
 * starts collecting the view model's side effects, then reads the stream URI, track id and format
 * name from the intent extras. If all three are present and the format is LOSSLESS_AUDIO, it
 * passes them to the view model's startExport; otherwise it finishes at once.
 */
package com.zalsalin.ap3.share

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.export2.ExportType as ExportFormat
import com.zalsalin.ap3.share.progress.Ap3ExportToDeviceSideEffect
import com.zalsalin.ap3.share.progress.Ap3ExportToDeviceViewModel as ExportViewModel
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class ExportLosslessToDeviceActivity : AppCompatActivity() {

    private val viewModel: ExportViewModel by inject()
    private var streamUri: Uri? = null
    private var trackId: String? = null
    private var exportFormat: ExportFormat? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model's Dismiss side effect closes this screen
        lifecycleScope.launch {
            viewModel.sideEffects.filterIsInstance<Ap3ExportToDeviceSideEffect.Dismiss>().collect {
                finish()
            }
        }

        val localStreamUri: Uri? = intent.getParcelableExtra(Intent.EXTRA_STREAM)
        // The share intent carries the track id in a one-item list.
        trackId = intent.getStringArrayListExtra("android.intent.extra.TRACK_ID")?.firstOrNull()
        val exportFormatString = intent.getStringExtra("android.intent.extra.TRACK_EXPORT_FORMAT")
        // An unrecognized format name makes valueOf throw instead of yielding null, so only a
        // missing extra reaches the finish branch.
        exportFormat = exportFormatString?.let { ExportFormat.valueOf(it) }

        // Local copies of the mutable fields let the null checks smart-cast them to non-null.
        val localTrackId = trackId
        val localExportFormat = exportFormat
        if (localStreamUri == null || localTrackId == null || localExportFormat == null ||
            localExportFormat != ExportFormat.LOSSLESS_AUDIO) {
            finish()
        } else {
            streamUri = localStreamUri
            viewModel.startExport(
                streamUri = localStreamUri,
                trackId = localTrackId,
                withFormat = localExportFormat
            )
        }
    }
}
