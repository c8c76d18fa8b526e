/*
 * Declares a recorder contract. prepareRecording takes a config and emits a single String,
 * startRecording and stopRecording drive capture, and state streams RecordingState changes. The
 * config bundles the track type, two audio flags and two optional callbacks.
 */
package app.recording5

import android.graphics.Bitmap
import io.reactivex.Observable
import io.reactivex.Single

interface TrackRecorder {
    fun prepareRecording(config: TrackRecordConfig): Single<String>
    fun startRecording()
    val isRecording: Boolean
    val isPaused: Boolean
    val state: Observable<RecordingState>

    fun stopRecording()

    data class TrackRecordConfig(
        val type: TrackType,
        val noiseReduction: Boolean,
        val lossless: Boolean,
        val backgroundNoiseCounterAction: BackgroundNoiseCounterAction? = null,
        val onStartRecordingAction: (() -> Bitmap)? = null
    )
}
