/*
 * Calls the recorder's startRecording; the Unit input is unused.
 */
package app.usecase

import app.recording5.TrackRecorder

class ResetRecordingUseCase(private val trackRecorder: TrackRecorder) {

    suspend operator fun invoke(input: Unit) {
        trackRecorder.startRecording()
    }
}
