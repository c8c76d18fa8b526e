package app.recording

import coordinator.RecordingCoordinator
import app.logging.Logger
import app.recording5.TrackType
import java.util.UUID

/**
 * Creates coordinators through the injected factory, so tests can substitute the factory without
 * touching the id generation here.
 */
class RaldeZoManagerImpl(
    private val raldeZoFlowCoordinatorFactory: (
        coordinatorId: String,
        trackType: TrackType,
        noiseReductionEnabled: Boolean,
        isLossless: Boolean
    ) -> RecordingCoordinator
) : RaldeZoManager {

    override fun createCoordinator(
        trackType: TrackType,
        noiseReductionEnabled: Boolean,
        isLossless: Boolean
    ): RecordingCoordinator {
        Logger.v("Creating new recording coordinator")
        // A fresh random UUID per call, so identical arguments still produce coordinators with
        // distinct ids.
        val coordinatorId = UUID.randomUUID().toString()
        return raldeZoFlowCoordinatorFactory.invoke(
            coordinatorId,
            trackType,
            noiseReductionEnabled,
            isLossless
        )
    }
}
