package soundcheck

/**
 * User commands for soundcheck recording; the fragment maps each to an outcome.
 */
sealed class SoundcheckRecordAction {
    object StartRecording : SoundcheckRecordAction()

    object StopRecording : SoundcheckRecordAction()

    object CancelRecording : SoundcheckRecordAction()
}
