package app.camera3

/**
 * One state change of one camera, as merged by CameraLifecycleManager from its device controllers.
 */
data class CameraLifecycleEvent(val state: CameraState)
