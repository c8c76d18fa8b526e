package app.mapper2

import app.db.ConfigEntity
import app.recording3.RecordConfig
import app.time.Clock

/**
 * The timestamp is set only when noiseEstimationEnabled is true, else 0; the enabled flag is
 * copied from `enabled`.
 */
fun ConfigEntity.toConfigModel(): RecordConfig =
    RecordConfig(
        destination = destination,
        noiseEstimationTs = if (noiseEstimationEnabled) Clock.timestamp else 0L,
        noiseEstimationEnabled = enabled,
        alwaysVideoResolution = videoRecordSize,
        alwaysVideoOrientation = orientation
    )
