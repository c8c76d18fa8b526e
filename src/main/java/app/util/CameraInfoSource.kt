/*
 * Declares a camera's properties, mostly as display strings or string lists, along with
 * setCameraId, which takes a nullable id, and reset. sensorOrientation is the only writable
 * property. The characteristics getter is declared to throw CameraAccessException, and Kotlin
 * callers are not forced to catch it.
 */
package app.util

import android.hardware.camera2.CameraAccessException

interface CameraInfoSource {
    @get:Throws(CameraAccessException::class)
    val characteristics: String?
    val streamConfig: String
    val requestKeys: List<String>
    val resultKeys: List<String>
    val vendorName: String
    val serialNumber: String
    val outputSizes: List<String>
    val capabilities: List<String>
    val hardwareLevel: String
    val manufacturer: String
    val exposureMode: String
    val aperture: String
    val focusMode: String
    val shutterSpeed: String
    val isoRange: String
    val timestampSource: String
    var sensorOrientation: Int?
    val lensFacing: String
    val physicalId: String?
    val lensState: String?
    val maxZoomLevel: Int?
    val isFlashAvailable: Boolean?
    val model: String
    val displayName: String
    fun setCameraId(cameraId: String?)
    fun reset()
}
