/*
 * Anything that reports which camera facing it belongs to.
 */
package app.camera.core

interface CameraTypeProvider {
    val cameraType: CameraType
}
