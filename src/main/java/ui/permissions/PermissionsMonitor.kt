/*
 * Reports whether camera, microphone and storage permissions are granted, checking the context
 * afresh on each call. It also pushes camera and microphone results to subscribers as one
 * snapshot. The subject keeps no last value, so only observers subscribed before
 * publishPermissionState is called receive that snapshot.
 */
package ui.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class PermissionsMonitor(private val context: Context) {

    private val permissionStates: PublishSubject<RecordingPermissionsState> = PublishSubject.create()

    private fun hasPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_GRANTED
    }

    fun getPermissionStates(): Observable<RecordingPermissionsState> {
        // hide() stops callers from casting back to the subject and emitting states of their own.
        return permissionStates.hide()
    }

    fun isRecordAudioGranted(): Boolean =
        hasPermission(Manifest.permission.RECORD_AUDIO)

    fun isCameraGranted(): Boolean =
        hasPermission(Manifest.permission.CAMERA)

    fun isStorageGranted(): Boolean =
        hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    fun publishPermissionState() {
        permissionStates.onNext(
            RecordingPermissionsState(
                cameraPermissionGranted = isCameraGranted(),
                microphonePermissionGranted = isRecordAudioGranted()
            )
        )
    }
}
