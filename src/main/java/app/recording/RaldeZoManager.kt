package app.recording

import coordinator.RecordingCoordinator
import app.recording5.TrackType

/**
 * Component responsible for creation of [RecordingCoordinator]s
 */
interface RaldeZoManager {

    /**
     * Create a new [RecordingCoordinator] with given track type
     */
    fun createCoordinator(
        trackType: TrackType,
        noiseReductionEnabled: Boolean,
        isLossless: Boolean
    ): RecordingCoordinator
}
