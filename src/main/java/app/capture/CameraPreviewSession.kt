/*
 * Runs a camera2 capture session that streams a repeating request to a preview surface and to any
 * extra surfaces passed in. All camera callbacks run on a private background HandlerThread that
 * starts at construction. startPreview closes the previous session and preview surface before
 * createSession builds a new one. The session is stored only after onConfigured has set the
 * repeating request. Configuration and camera-access failures go to videoCaptureErrorHandler, and
 * stop() closes the session before quitting and joining the thread.
 */
package app.capture

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.os.Handler
import android.os.HandlerThread
import android.util.Range
import android.view.Surface
import app.recording3.VideoPreviewConfig

class CameraPreviewSession(private val videoCaptureErrorHandler: () -> Unit) {
    private val thread =
        HandlerThread("CameraBackground")
            .apply { start() }
    private val handler =
        Handler(thread.looper)

    private var session: CameraCaptureSession? = null
    private var previewSurface: Surface? = null
    private val templateSelector =
        PreviewTemplateSelector()

    /**
     * Releases only the preview Surface this class created; surfaces supplied by callers are left
     * alone.
     */
    private fun closeSession() {
        session?.close()
        session = null
        previewSurface?.release()
        previewSurface = null
    }

    /**
     * Each bound is scaled separately when it is at least 1000, e.g. (15000, 30000) becomes (15,
     * 30) and (7, 30) stays as it is.
     */
    private fun normalizeFpsRange(range: Range<Int>): Range<Int> {
        val upperFps =
            if (range.upper >= 1000) range.upper / 1000 else range.upper
        val lowerFps =
            if (range.lower >= 1000) range.lower / 1000 else range.lower
        return Range(lowerFps, upperFps)
    }


    /**
     * Among ranges whose normalized upper bound is 30, picks the one with the lowest lower bound,
     * e.g. [24,24], [30,30], [15,30] gives [15,30]; returns null when none has an upper bound of
     * 30.
     */
    private fun selectFpsRange(characteristics: CameraCharacteristics): Range<Int>? {
        val ranges =
            characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)
        var chosenRange: Range<Int>? = null
        if (ranges != null && ranges.isNotEmpty()) {
            for (range in ranges) {
                val normalized = normalizeFpsRange(range)
                if (normalized.upper == 30) {
                    if (chosenRange == null || normalized.lower < chosenRange.lower) {
                        chosenRange = normalized
                    }
                }
            }
        }
        return chosenRange
    }

    /**
     * A missing hardware-level entry counts as not legacy.
     */
    private fun isLegacyHardwareLevel(characteristics: CameraCharacteristics): Boolean =
        characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
            ?.let {
                it == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY
            } == true

    /**
     * join waits until the looper thread has exited; an interruption while waiting is ignored.
     */
    private fun stopThread() {
        thread.quitSafely()
        try {
            thread.join()
        } catch (e: InterruptedException) {
        }
    }

    fun startPreview(
        videoPreviewConfig: VideoPreviewConfig,
        surfaces: List<Surface>
    ) {
        closeSession()
        createSession(videoPreviewConfig, surfaces)
    }

    fun createSession(
        videoPreviewConfig: VideoPreviewConfig,
        surfaces: List<Surface>
    ) {
        // The preview Surface is created from the config's previewSurface and replaces any earlier
        // one, which is released first.
        val allSurfaces =
            mutableListOf(
                Surface(videoPreviewConfig.previewSurface)
                    .also { previewSurface?.release(); previewSurface = it }
            )
        val template: Int
        // Extra surfaces mean recording, so the record template is used; otherwise
        // PreviewTemplateSelector chooses.
        if (surfaces.isNotEmpty()) {
            allSurfaces.addAll(surfaces)
            template = CameraDevice.TEMPLATE_RECORD
        } else {
            template = templateSelector.chooseTemplate()
        }
        val device = videoPreviewConfig.cameraDevice
        try {
            val builder =
                device.createCaptureRequest(
                    template
                )
            builder.set(
                CaptureRequest.CONTROL_MODE,
                CameraMetadata.CONTROL_MODE_AUTO
            )
            val characteristics =
                videoPreviewConfig.cameraCharacteristics
            // The target FPS range is set only on legacy-level hardware and only when
            // selectFpsRange finds a range ending at 30.
            if (isLegacyHardwareLevel(
                    characteristics
                )
            ) {
                selectFpsRange(characteristics)?.let {
                    builder.set(
                        CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE,
                        it
                    )
                }
            }
            allSurfaces.forEach {
                builder.addTarget(it)
            }
            val request = builder.build()
            // The request targets exactly the surfaces used as session outputs, which
            // createCaptureSession requires.
            device.createCaptureSession(allSurfaces,
                object: CameraCaptureSession.StateCallback(){
                    override fun onConfigureFailed(session: CameraCaptureSession) {
                        thread.quitSafely()
                        videoCaptureErrorHandler.invoke()
                    }

                    override fun onConfigured(session: CameraCaptureSession) {
                        try {
                            session.setRepeatingRequest(request,
                                null, handler)
                            // Stored only after the repeating request is accepted, so closeSession
                            // closes only sessions that started streaming.
                            this@CameraPreviewSession.session = session
                        } catch (e: CameraAccessException) {
                            videoCaptureErrorHandler.invoke()
                        }
                    }
                }, handler)
        } catch (e: CameraAccessException) {
            videoCaptureErrorHandler.invoke()
        }
    }

    fun stop() {
        closeSession()
        stopThread()
    }
}
