/*
 * Prepares a camera preview view for recording and keeps its picture oriented to the display.
 * whenAvailable yields the view's size once its surface texture exists, either at once or after a
 * texture-listener callback, and installs a listener that reapplies the transform on later size
 * changes. configure expects that texture to be present: it stores the record size, registers a
 * display listener that reapplies the transform when a display changes, sizes the texture buffer
 * and applies the transform once. Both callbacks share the stored record size, and until configure
 * runs applyTransform does nothing. release unregisters the display listener.
 */
package app.camera3

import android.hardware.display.DisplayManager
import android.util.Size
import android.view.WindowManager
import app.util.createDisplayListener
import camera.texture.configureTransform
import camera.texture.createSurfaceTextureListener
import com.zalsalin.sessions.camera.common.SurfaceTextureNotAvailable
import com.zalsalin.sessions.camera.common.ViewNotAttached
import com.zalsalin.sessions.cameracommon.CameraPreviewView
import io.reactivex.Single
import io.reactivex.SingleEmitter
import timber.log.Timber

class PreviewSurfaceController (
    private val windowManager: WindowManager,
    private val displayManager: DisplayManager
) {
    /**
     * Set by configure; while null, transform updates from size or display changes are skipped.
     */
    private var recordSize: Size? = null
    private var displayListener: DisplayManager.DisplayListener? = null

    private fun handleSizeChanged(size: Size, view: CameraPreviewView) {
        Timber.d("CameraPreviewView size changed to ${size.width}x${size.height}")
        applyTransform(view)
    }

    /**
     * Maps the record size onto the view's current width and height at the default display's
     * current rotation, so calls from the display listener pick up the new rotation.
     */
    private fun applyTransform(view: CameraPreviewView) {
        recordSize?.let { size ->
            view.configureTransform(
                windowManager.defaultDisplay.rotation,
                Size(view.width, view.height),
                size
            )
        }
    }

    /**
     * When called from whenAvailable, cameraView and view are the same object; tryOnError is used
     * where a result may already have been delivered to the Single.
     */
    private fun subscribeWhenAvailable(
        cameraView: CameraPreviewView,
        view: CameraPreviewView,
        controller: PreviewSurfaceController,
        emitter: SingleEmitter<Size>
    ) {
        // isAvailable means the texture should already exist, so success is emitted at once and
        // the listener only tracks later size changes and destruction.
        if (cameraView.isAvailable) {
            if (view.surfaceTexture != null) {
                Timber.d("CameraPreviewView is available in size ${view.width}x${view.height}")
                emitter.onSuccess(Size(view.width, view.height))

                cameraView.surfaceTextureListener = createSurfaceTextureListener(
                    { _ ->
                        // Availability has already been reported
                    },
                    { size ->
                        controller.handleSizeChanged(size, view)
                    },
                    {
                        Timber.d("CameraPreviewView destroyed")
                        // Clearing the listener on destruction stops further callbacks into this
                        // controller for that view.
                        cameraView.surfaceTextureListener = null
                    }
                )
            } else {
                Timber.d("SurfaceTexture is null even though isAvailable returns true")
                emitter.tryOnError(SurfaceTextureNotAvailable())
            }
        } else {
            // A view that is not attached to a window gets no texture callback, so waiting would
            // never end and the Single fails instead.
            if (!cameraView.isAttachedToWindow) {
                Timber.w("CameraPreviewView is not attached to a window")
                emitter.onError(ViewNotAttached())
            } else {
                Timber.d("CameraPreviewView is not available. Wait for callback")
                // The first availability callback resolves the Single with the size reported by
                // that callback, not the view's measured size.
                cameraView.surfaceTextureListener = createSurfaceTextureListener(
                    { size ->
                        if (view.surfaceTexture != null) {
                            Timber.d("CameraPreviewView available in size ${view.width}x${view.height}")
                            emitter.onSuccess(size)
                        } else {
                            Timber.d("SurfaceTexture is null even though isAvailable returns true")
                            emitter.tryOnError(SurfaceTextureNotAvailable())
                        }
                    },
                    { size ->
                        controller.handleSizeChanged(size, view)
                    },
                    {
                        Timber.d("CameraPreviewView destroyed")
                        // This fails the Single if the view is destroyed before becoming
                        // available; after a success, tryOnError leaves the delivered result in
                        // place.
                        emitter.tryOnError(SurfaceTextureNotAvailable())
                        cameraView.surfaceTextureListener = null
                    }
                )
            }
        }
    }

    /**
     * The listener is kept in a field so release can unregister it.
     */
    private fun registerRotationListener(surface: CameraPreviewView) {
        val listener = createDisplayListener { applyTransform(surface) }
        displayListener = listener
        displayManager.registerDisplayListener(listener, null)
    }

    /**
     * Call after whenAvailable has succeeded, because the view's surface texture must be non-null
     * here; a display event before recordSize is set only hits the null check in applyTransform.
     */
    fun configure(cameraView: CameraPreviewView, recordSize: Size) {
        registerRotationListener(cameraView)

        this.recordSize = recordSize
        val previewSurface = cameraView.surfaceTexture!!
        // The buffer gets the record size, for example 1920x1080, while the transform fits it into
        // the view's own dimensions.
        SurfaceTextureSizer.setBufferSize(previewSurface, recordSize)
        applyTransform(cameraView)
    }

    /**
     * The work runs on subscribe, and each subscription installs a fresh texture listener on the
     * view in place of any earlier one.
     */
    fun whenAvailable(cameraView: CameraPreviewView ) : Single<Size> {
        return Single.create<Size> { emitter ->
            subscribeWhenAvailable(cameraView, cameraView, this, emitter)
        }
    }

    /**
     * A second call finds the field null and does nothing.
     */
    fun release() {
        displayListener?.let { listener ->
            displayManager.unregisterDisplayListener(listener)
        }
        displayListener = null
    }
}
