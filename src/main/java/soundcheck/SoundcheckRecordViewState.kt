/*
 * Immutable state for the soundcheck recording view, read as one snapshot; a companion default
 * gives the starting values.
 */
package soundcheck

import com.zalsalin.sessions.common.widget.morphingbutton.MorphingButtonState

data class SoundcheckRecordViewState(
    val timerValue: String,
    val isClipping: Boolean,
    val isConnecting: Boolean,
    val isRecording: Boolean,
    val morphingButtonState: MorphingButtonState,
    val closeButtonVisible: Boolean,
    val soundcheckMessageVisible: Boolean,
    val noiseMessageVisible: Boolean
) {
    companion object {
        /**
         * No recording, connection or clipping, empty timer text, button in text form, close
         * button and soundcheck message shown, noise message hidden.
         */
        val default = SoundcheckRecordViewState(
            timerValue = "",
            isClipping = false,
            isConnecting = false,
            isRecording = false,
            morphingButtonState = MorphingButtonState.TextState,
            closeButtonVisible = true,
            soundcheckMessageVisible = true,
            noiseMessageVisible = false
        )
    }
}
