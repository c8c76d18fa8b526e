/*
 * Immutable snapshot of the camera and microphone permission grants.
 */
package ui.permissions

data class RecordingPermissionsState(
        val cameraPermissionGranted: Boolean,
        val microphonePermissionGranted: Boolean)
