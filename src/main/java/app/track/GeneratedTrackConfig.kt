/*
 * Holds the asset paths, each null to skip that file, plus the flags, optional date and noise
 * duration that GeneratedTrackFactory copies onto a new Track.
 */
package app.track

import org.threeten.bp.OffsetDateTime as TrackDate

data class GeneratedTrackConfig(
    val title: String,
    val date: TrackDate?,
    val inputAudioPath: String?,
    val inputVideoPath: String?,
    val outputPath: String?,
    val thumbnailPath: String?,
    val isVideo: Boolean,
    val isExported: Boolean,
    val isNoiseReductionAvailable: Boolean,
    val isLossless: Boolean,
    val analysisDataPath: String?,
    val isFavorite: Boolean,
    val noiseDurationUs: Long,
)
