/*
 * Live stream video settings exposed through VideoConfig: bitrate, frame rate, size and keyframe
 * interval, plus orientation.
 */
package app.livestream4

import android.util.Size
import app.media.VideoConfig

data class LiveStreamVideoConfig(override val bitRate: Int,
                                 override val fps: Int,
                                 override val size: Size,
                                 val orientation: Orientation,
                                 override val keyframeInterval: Int) : VideoConfig {
}
