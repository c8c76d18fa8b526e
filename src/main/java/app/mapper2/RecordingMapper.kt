package app.mapper2

import app.db.RecordingEntity
import app.recording3.RecordConfig
import app.time.Clock

/**
 * Noise estimation is stamped with the clock at mapping time, or 0 when disabled.
 */
fun RecordingEntity.toRecordingModel(): RecordConfig =
    RecordConfig(
        destination = destination,
        noiseEstimationTs = if (noiseEstimationEnabled) Clock.timestamp else 0L,
    )
