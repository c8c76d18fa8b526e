/*
 * Two orientation values used by CameraInfo.cameraOrientation.
 */
package app.camera.core

enum class Orientation { PORTRAIT, LANDSCAPE }
