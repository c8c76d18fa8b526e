/*
 * Helpers for showing a camera preview on a TextureView. configureTransform fits and rotates the
 * preview buffer to the view. The factories turn Camera2 and SurfaceTexture callbacks into
 * lambdas, and the remaining helpers forward to chooseVideoSize or read the configuration. The
 * Size-based listener wraps the width/height one, so both dispatch the same way.
 */
package camera.texture

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.util.Size
import android.view.Surface
import android.view.TextureView
import app.capture.chooseVideoSize

fun TextureView.configureTransform(
        rotation: Int,
        viewSize: Size,
        previewSize: Size
) {
    val matrix = Matrix()
    val viewRect = RectF(
            0F,
            0F,
            viewSize.width.toFloat(),
            viewSize.height.toFloat()
    )
    // Width and height are swapped, so this rectangle describes the preview turned a quarter turn
    // relative to the view.
    val bufferRect = RectF(
            0F,
            0F,
            previewSize.height.toFloat(),
            previewSize.width.toFloat()
    )
    val centerX = viewRect.centerX()
    val centerY = viewRect.centerY()

    // For ROTATION_90 (1) and ROTATION_270 (3), the buffer is centred on the view and mapped onto
    // it. It is then scaled by the larger ratio so it fills the view and the overflow is cropped;
    // for example, a 1920x1080 view and a 1280x720 preview give max(1080/720, 1920/1280) = 1.5.
    // The angle 90*(rotation-2) is -90 for ROTATION_90 and 90 for ROTATION_270.
    if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
        bufferRect.offset(
                centerX - bufferRect.centerX(),
                centerY - bufferRect.centerY()
        )
        matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL)
        val scale = Math.max(
                viewSize.height.toFloat() / previewSize.height,
                viewSize.width.toFloat() / previewSize.width
        )
        matrix.postScale(scale, scale, centerX, centerY)
        matrix.postRotate((90 * (rotation - 2)).toFloat(), centerX, centerY)
    }

    // ROTATION_180 needs only a half turn, and ROTATION_0 keeps the identity matrix.
    if (Surface.ROTATION_180 == rotation) {
        matrix.postRotate(180F, centerX, centerY)
    }

    setTransform(matrix)
}

fun createStateCallback(
        opened: (CameraDevice) -> Unit,
        disconnected: (CameraDevice) -> Unit,
        error: (CameraDevice, Int) -> Unit,
        closed: (CameraDevice) -> Unit
): CameraDevice.StateCallback = object : CameraDevice.StateCallback() {
    override fun onOpened(cameraDevice: CameraDevice) = opened(cameraDevice)
    override fun onDisconnected(cameraDevice: CameraDevice) = disconnected(cameraDevice)
    override fun onError(cameraDevice: CameraDevice, error: Int) = error(cameraDevice, error)
    override fun onClosed(camera: CameraDevice) = closed(camera)
}

fun createSurfaceTextureListener(
        available: (width: Int, height: Int) -> Unit,
        changed: (width: Int, height: Int) -> Unit,
        destroyed: () -> Unit
): TextureView.SurfaceTextureListener = object : TextureView.SurfaceTextureListener {

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) =
            available(width, height)

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) =
            changed(width, height)

    // Returning true lets the TextureView release the SurfaceTexture itself once this callback
    // returns.
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        destroyed()
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
}

fun createSurfaceTextureListener(
        available: (size: Size) -> Unit,
        changed: (size: Size) -> Unit,
        destroyed: () -> Unit
): TextureView.SurfaceTextureListener = createSurfaceTextureListener(
        available = { width, height -> available(Size(width, height)) },
        changed = { width, height -> changed(Size(width, height)) },
        destroyed = destroyed
)

fun selectPreviewSize(
        cameraManager: CameraManager,
        cameraId: String,
        liveStreaming: Boolean
) = chooseVideoSize(
        cameraManager,
        cameraId,
        liveStreaming
)

fun isLandscape(resources: Resources): Boolean =
        resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
