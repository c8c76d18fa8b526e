/*
 * Holds fixed live stream presets: two video configurations that differ in bitrate and resolution,
 * one audio configuration, and a builder for the RTMP ingest address.
 */
package app.livestream4

import android.net.Uri
import android.util.Size

object StreamPresets {
    val highQuality = LiveStreamVideoConfig(
        bitRate = 5_000_000, fps = 30, size = Size(1920, 1080),
        orientation = Orientation.LandscapeLeft, keyframeInterval = 60
    )
    val lowQuality = LiveStreamVideoConfig(
        bitRate = 3_000_000, fps = 30, size = Size(1280, 720),
        orientation = Orientation.LandscapeLeft, keyframeInterval = 60
    )
    val audioConfig = LiveStreamAudioConfig(96_000)

    /**
     * The location code becomes the host prefix and the stream key the final path segment; neither
     * value is escaped or checked.
     */
    fun buildRtmpUri(locationCode: String, streamKey: String): Uri {
        return Uri.parse("rtmp://$locationCode.twitch.tv/app/$streamKey")
    }
}
