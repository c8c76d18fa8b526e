package app.recording.state

import soundcheck.RecordingOutcome
import soundcheck.SoundcheckAction

/**
 * Each soundcheck action maps to one outcome; the when must stay exhaustive.
 */
internal fun SoundcheckAction.toOutcome(): RecordingOutcome = when (this) {
    SoundcheckAction.StartRecording -> RecordingOutcome.RECORDED
    SoundcheckAction.StopRecording -> RecordingOutcome.CANCELED
    SoundcheckAction.CancelRecording -> RecordingOutcome.CANCELED_WHILE_RECORDING
}
