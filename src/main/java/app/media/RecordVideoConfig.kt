/*
 * Video encoder settings for recording, adding orientation to VideoConfig; defaults are 6 Mbit/s,
 * 30 fps and keyframe interval 15.
 */
package app.media

import android.util.Size
import app.livestream4.Orientation

data class RecordVideoConfig(
    override val bitRate: Int = 6_000_000,
    override val fps: Int = 30,
    override val size: Size,
    val orientation: Orientation,
    override val keyframeInterval: Int = 15
) : VideoConfig
