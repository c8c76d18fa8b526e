/*
 * Ready-made stream configurations. Twitch720p30Fps builds its RTMP URI from the location code and
 * stream key when it is constructed. It takes the shared default audio config and the low-quality
 * video config from the companion, and keeps the recording URI and noise reduction level from its
 * arguments.
 */
package app.livestream4

import android.net.Uri
import java.nio.ByteBuffer

sealed class LiveStreamPreset private constructor() : LiveStreamConfig {
    data class Twitch720p30Fps(
        val locationCode: String,
        val streamKey: String,
        val analysisData: ByteBuffer?,
        override val recordUri: Uri? = null,
        override val noiseReductionIntensity: Float,
        val normBypassdB: Int = 6
    ) : LiveStreamPreset() {
        override val streamUri: Uri = StreamPresets.buildRtmpUri(locationCode, streamKey)
        override val audioConfig: LiveStreamAudioConfig = defaultAudioConfig
        override val videoConfig: LiveStreamVideoConfig = defaultVideoConfig
    }
    companion object {
        private val firstVideoConfig = StreamPresets.highQuality
        val defaultVideoConfig = StreamPresets.lowQuality
        val defaultAudioConfig = StreamPresets.audioConfig
    }
}
