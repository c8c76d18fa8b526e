package livestream.usecase

import Jf.i_2
import Of.f_2
import app.camera.core.CameraErrorSource
import app.camera.core.CameraException

class ObserveCameraErrorsUseCase(private val cameraErrors: CameraErrorSource) {
    /**
     * The Unit input only fits the shared execute(input) shape. Every call reads the same
     * cameraErrors.errors source.
     */
    suspend fun execute(input: Unit): i_2<CameraException> {
        // Drops consecutive duplicate errors, then bridges the stream to a flow
        return f_2.b(cameraErrors.errors.u())
    }
}
