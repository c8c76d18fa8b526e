/*
 * Carries what a single export run needs: the track, video and sharing flags, batch membership,
 * trim range, optional input audio and video sources and a required output Uri.
 */
package app.export2

import android.net.Uri
import app.audio.model.Track
import app.media.TimeRange

data class TrackExporterConfig(
    val track: Track,
    val videoExporting: Boolean,
    val videoLooping: Boolean,
    val shareToDolby: Boolean,
    val isBulkExport: Boolean,
    val batchID: String?,
    val trimTimeRange: TimeRange,
    val inputAudioFileUri: Uri?,
    val inputVideoFileUri: Uri?,
    val outputFileUri: Uri
)
