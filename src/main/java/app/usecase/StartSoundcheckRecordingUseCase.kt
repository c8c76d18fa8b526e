/*
 * Prepares a sound-check recording and suspends until preparation finishes, discarding any value
 * it emits.
 */
package app.usecase

import app.recording5.TrackRecorder
import app.recording5.TrackType
import kotlinx.coroutines.rx2.await

class StartSoundcheckRecordingUseCase(
    private val trackRecorder: TrackRecorder
) {

    suspend operator fun invoke(input: Unit) {
        val recordConfig = TrackRecorder.TrackRecordConfig(TrackType.LIVE_STREAM_SOUND_CHECK, true, false)
        // ignoreElement drops the emitted value, so await resumes on completion and rethrows any
        // error.
        trackRecorder.prepareRecording(recordConfig).ignoreElement().await()
    }
}
