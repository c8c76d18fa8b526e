/*
 * Holds one immutable snapshot of everything the live-stream recording screen shows. This covers
 * the timer text, the streaming and connection flags, the camera, the button and avatar state, the
 * audience counters and which controls are enabled.
 */
package app.livestream

import app.camera.core.CameraType
import com.zalsalin.sessions.common.widget.morphingbutton.MorphingButtonState
import livestream.profile.AvatarSource
import livestream.profile.LiveStreamCounters

data class LivestreamRecordViewState(
    val timerValue: String,
    val isClipping: Boolean,
    val isStreaming: Boolean,
    val isConnecting: Boolean,
    val isPoorConnection: Boolean,
    val cameraType: CameraType,
    val morphingButtonState: MorphingButtonState,
    val avatarState: AvatarSource?,
    val avatarVisible: Boolean,
    val soundcheckEnabled: Boolean,
    val cameraSwitchEnabled: Boolean,
    val clippingEnabled: Boolean,
    val backButtonEnabled: Boolean,
    val normeVikCountersModel: LiveStreamCounters,
    val normeVikCountersVisible: Boolean,
    /** Off while another screen (the soundcheck) is opened over the live screen. */
    val settingsEnabled: Boolean = true,
) {
    companion object {
        /**
         * This is the starting state before any stream: nothing is streaming or connecting, the
         * front camera is assumed, and the avatar and counters are hidden. Clipping and back stay
         * enabled, and settingsEnabled takes its default of true.
         */
        val empty = LivestreamRecordViewState(
            timerValue = "",
            isClipping = false,
            isStreaming = false,
            isConnecting = false,
            isPoorConnection = false,
            cameraType = CameraType.FRONT,
            morphingButtonState = MorphingButtonState.LabeledTextState,
            avatarState = null,
            avatarVisible = false,
            soundcheckEnabled = false,
            cameraSwitchEnabled = false,
            clippingEnabled = true,
            backButtonEnabled = true,
            normeVikCountersModel = LiveStreamCounters.empty(),
            normeVikCountersVisible = false
        )
    }
}
