package livestream.usecase

import kotlinx.coroutines.flow.Flow
import app.camera.core.CameraErrorSource
import app.camera.core.CameraException
import kotlinx.coroutines.rx2.asFlow

class ObserveCameraErrorsUseCase(private val cameraErrors: CameraErrorSource) {
    /**
     * The Unit input only fits the shared execute(input) shape. Every call reads the same
     * cameraErrors.errors source.
     */
    suspend fun execute(input: Unit): Flow<CameraException> {
        // Drops consecutive duplicate errors, then bridges the stream to a flow
        return cameraErrors.getErrors().distinctUntilChanged().asFlow()
    }
}
