/*
 * Maps each Recorder state onto the RecordState of the same name. Because the when is an
 * expression with no else, a new Recorder state will not compile until it is mapped here.
 */
package app.recording.mapping

import app.recording3.Recorder
import recording.result.RecordState

fun Recorder.RecorderState.toRecordingState() = when (this) {
    Recorder.RecorderState.CREATED -> RecordState.CREATED
    Recorder.RecorderState.RECORDING -> RecordState.RECORDING
    Recorder.RecorderState.STOPPING -> RecordState.STOPPING
    Recorder.RecorderState.STOPPED -> RecordState.STOPPED
    Recorder.RecorderState.AVAILABLE -> RecordState.AVAILABLE
    Recorder.RecorderState.FAILED -> RecordState.FAILED
}
