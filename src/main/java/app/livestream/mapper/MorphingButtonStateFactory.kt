package app.livestream.mapper

import app.share.model.StreamService
import com.zalsalin.sessions.common.widget.morphingbutton.MorphingButtonState

/**
 * The record button of the live screen before a stream: with no platform chosen it asks for one
 * (a tap opens the platform choice), with one chosen it starts the stream.
 */
object MorphingButtonStateFactory {
    fun from(platform: StreamService?): MorphingButtonState = if (platform == null) {
        MorphingButtonState.LabeledTextState
    } else {
        MorphingButtonState.TextWithDescriptionState
    }
}
