package app.recording3

import app.livestream4.LiveStreamConfig

/**
 * Being AutoCloseable, it can be scoped with use { }, which calls close() even when an exception
 * is thrown.
 */
interface Recorder2 : AutoCloseable {
    // configures the attached camera
    fun configurePreview(previewConfig: VideoPreviewConfig?)

    fun configure(configuration: LiveStreamConfig)

    fun start()

    // returns true if recording
    fun isRecording(): Boolean

    fun stop()

    fun setMeasurementListener(listener: MeasurementListener)

    /**
     * The out projection also accepts lists typed as any Recorder subtype.
     */
    fun stopRecording(recorder: List<out Recorder>)

    fun setRecorderListener(listener: RecordingCallback)

    fun endRecording(drainMedia: Boolean)

    /**
     * The resulting list can be passed directly to stopRecording.
     */
    fun startRecording(recorder: List<RecordConfig>): List<Recorder>
}
