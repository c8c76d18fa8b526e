package app.recording.mapping

import app.recording3.Recorder
import app.state2.toSettingsState
import recording.result.RecordResult

fun Recorder.toRecordingInfo() = RecordResult(
    state = state.toRecordingState(),
    destination = config.destination,
    durationSeconds = elapsedSeconds.toLong() - config.startOffset,
    startOffset = config.startOffset,
    settings = tweaks?.toSettingsState(),
    audioBuffer = getPcmBuffer()
)
