/*
 * Three recording sources, each exposing a drawable icon id through iconRes so it can serve as a
 * carousel item.
 */
package app.container

import app.fragment.DrawableRes as Drawables
import app.ui.carousel.CarouselItem

enum class RecordingSource(override val iconRes: Int) : CarouselItem {
    RECORD_AUDIO(Drawables.recordAudioIcon),
    RECORD_VIDEO(Drawables.recordVideoIcon),
    RECORD_LIVE_STREAM(Drawables.recordLiveStreamIcon),
}
