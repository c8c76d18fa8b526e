/*
 * Converts the recorder's RxJava state stream into a Flow; the Unit input is ignored, and the call
 * itself does not suspend.
 */
package app.usecase

import app.recording5.RecordingState
import app.recording5.TrackRecorder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow

class ObserveRecordingStateUseCase(
    private val trackRecorder: TrackRecorder
) {

    suspend operator fun invoke(input: Unit): Flow<RecordingState> =
        trackRecorder.state.asFlow()
}
