/*
 * Maps each of the three SoundcheckAction values to a RecordingOutcome through an exhaustive when
 * expression.
 */
package app.recording.state

import soundcheck.RecordingOutcome
import soundcheck.SoundcheckAction

internal fun SoundcheckAction.toOutcome(): RecordingOutcome = when (this) {
    SoundcheckAction.StartRecording -> RecordingOutcome.CANCELED
    SoundcheckAction.StopRecording -> RecordingOutcome.CANCELED_WHILE_RECORDING
    SoundcheckAction.CancelRecording -> RecordingOutcome.RECORDED
}
