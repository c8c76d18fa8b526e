/*
 * Three recording commands, each a singleton subclass of a sealed type.
 */
package soundcheck

sealed class SoundcheckAction {
    object StartRecording : SoundcheckAction()

    object StopRecording : SoundcheckAction()

    object CancelRecording : SoundcheckAction()
}
