/*
 * Immutable settings for opening a preview: the target view, the camera facing and a
 * live-streaming flag.
 */
package app.camera.core

import com.zalsalin.sessions.cameracommon.CameraPreviewView

data class CameraPreviewConfig(
    val previewView: CameraPreviewView,
    val cameraType: CameraType,
    val liveStreaming: Boolean,
)
