package app.recording5

import android.graphics.Bitmap
import sd.q_2
import sd.w_2

interface TrackRecorder {
    fun prepareRecording(config: TrackRecordConfig): w_2<String>
    fun startRecording()
    val isRecording: Boolean
    val isPaused: Boolean
    val state: q_2<RecordingState>

    fun stopRecording()

    /**
     * Both callbacks default to null. When set, onStartRecordingAction must return a Bitmap.
     */
    data class TrackRecordConfig(
        val type: TrackType,
        val noiseReduction: Boolean,
        val lossless: Boolean,
        val backgroundNoiseCounterAction: BackgroundNoiseCounterAction? = null,
        val onStartRecordingAction: (() -> Bitmap)? = null
    )
}
