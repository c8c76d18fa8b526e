/*
 * Camera state is idle, ready, or an error that carries an ArtemisException.
 */
package app.camera

import com.zalsalin.dolbyon.artemis.exception.ArtemisException

sealed class CameraState {

    object Idle : CameraState()

    object Ready : CameraState()

    class ErrorState(val error: ArtemisException) : CameraState()
}
