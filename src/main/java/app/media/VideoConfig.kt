package app.media

import android.util.Size

/**
 * Units are bits per second, frames per second and seconds.
 */
interface VideoConfig {
    /** Video data rate, bits per second. */
    val bitRate: Int

    /** Codec frame size. */
    val size: Size

    /** Codec video frame rate. */
    val fps: Int

    /** Interval between keyframes, seconds. */
    val keyframeInterval: Int
}
