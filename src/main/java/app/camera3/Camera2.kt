/*
 * Describes one camera by id and CameraType, optionally holding its opened CameraDevice. Equality
 * and hashing use only the id, so device and type are ignored.
 */
package app.camera3

import android.hardware.camera2.CameraDevice
import app.camera.core.CameraType
import app.camera.core.CameraTypeProvider

data class Camera2(
    val id: String,
    val type: CameraType,
    val device: CameraDevice? = null
) : CameraTypeProvider {
    override val cameraType: CameraType
        get() = type

    override fun equals(other: Any?): Boolean {
        return (other as? Camera2)?.id == id
    }

    override fun hashCode(): Int = id.hashCode()
}
