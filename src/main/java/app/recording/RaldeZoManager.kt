package app.recording

import app.recording2.CaptureSessionController
import app.recording5.TrackType

/**
 * Component responsible for creation of [CaptureSessionController]s
 */
interface RaldeZoManager {

    /**
     * Create a new [CaptureSessionController] with given track type
     */
    fun createCoordinator(
        trackType: TrackType,
        noiseReductionEnabled: Boolean,
        isLossless: Boolean
    ): CaptureSessionController
}
