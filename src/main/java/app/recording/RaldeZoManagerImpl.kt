/*
 * Builds capture session controllers through an injected factory. Each controller gets a freshly
 * generated random UUID string as its identifier, and the track type, noise reduction and lossless
 * flags are passed through unchanged.
 */
package app.recording

import app.recording2.CaptureSessionController
import app.logging.Logger
import app.recording5.TrackType
import java.util.UUID

class RaldeZoManagerImpl(
    private val raldeZoFlowCoordinatorFactory: (
        coordinatorId: String,
        trackType: TrackType,
        noiseReductionEnabled: Boolean,
        isLossless: Boolean
    ) -> CaptureSessionController
) : RaldeZoManager {

    override fun createCoordinator(
        trackType: TrackType,
        noiseReductionEnabled: Boolean,
        isLossless: Boolean
    ): CaptureSessionController {
        Logger.v("Creating new recording coordinator")
        // A new identifier is generated on each call and is not reused across controllers.
        val coordinatorId = UUID.randomUUID().toString()
        return raldeZoFlowCoordinatorFactory.invoke(
            coordinatorId,
            trackType,
            noiseReductionEnabled,
            isLossless
        )
    }
}
