/*
 * Maps a video recording output to a RecordConfig, carrying destination, size and orientation over
 * unchanged.
 */
package app.mapper2

import app.recording.output.VideoRecordOutput
import app.recording3.RecordConfig
import app.time.Clock

fun VideoRecordOutput.toConfigModel(): RecordConfig =
    RecordConfig(
        destination = destination,
        noiseDurationUs = if (noiseEstimationEnabled) Clock.timestamp else 0L,
        noiseEstimation = enabled,
        videoRecordSize = videoRecordSize,
        orientation = orientation
    )
