/*
 * Maps an audio recording output to a RecordConfig that sets only destination and noiseDurationUs;
 * all other fields keep their defaults.
 */
package app.mapper2

import app.recording.output.AudioRecordOutput
import app.recording3.RecordConfig
import app.time.Clock

fun AudioRecordOutput.toRecordingModel(): RecordConfig =
    RecordConfig(
        destination = destination,
        noiseDurationUs = if (noiseEstimationEnabled) Clock.timestamp else 0L,
    )
