/*
 * Function object that passes a permissions state only when both camera and microphone permissions
 * are granted.
 */
package com.zalsalin.sessions.camera.common

import ui.permissions.RecordingPermissionsState

internal object PermissionGrantedPredicate : (RecordingPermissionsState) -> Boolean {
    override fun invoke(permissionsState: RecordingPermissionsState): Boolean = with(permissionsState) {
        cameraPermissionGranted && microphonePermissionGranted
    }
}
