package app.livestream4

import android.net.Uri
import android.util.Size

object StreamPresets {
    val highQuality = LiveStreamVideoConfig(
        bitrate = 5_000_000, frameRateInFps = 30, size = Size(1920, 1080),
        orientation = Orientation.LandscapeLeft, keyIFrameIntervalInSeconds = 60
    )
    val lowQuality = LiveStreamVideoConfig(
        bitrate = 3_000_000, frameRateInFps = 30, size = Size(1280, 720),
        orientation = Orientation.LandscapeLeft, keyIFrameIntervalInSeconds = 60
    )
    val audioConfig = LiveStreamAudioConfig(96_000)

    fun buildRtmpUri(locationCode: String, streamKey: String): Uri {
        return Uri.parse("rtmp://$locationCode.twitch.tv/app/$streamKey")
    }
}
