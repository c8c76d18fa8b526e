/*
 * Exposes camera state as a Kotlin Flow of CameraState values.
 */
package app.camera

import kotlinx.coroutines.flow.Flow

interface CameraStateSource {

    fun getState(): Flow<CameraState>
}
