package app.stream.config

import android.net.Uri
import android.util.Size
import app.livestream4.LiveStreamAudioConfig
import app.livestream4.LiveStreamConfig
import app.livestream4.LiveStreamVideoConfig
import app.livestream4.Orientation
import app.time.Clock
import java.nio.ByteBuffer

/**
 * The default normBypassdB comes from Clock.ticks() each time an instance is built. Because data
 * class equality includes it, identical arguments do not guarantee equal configs.
 */
data class YouTube720p30FpsStreamConfig(
        private val streamUri: Uri,
        private val analysisData: ByteBuffer?,
        private val recordUri: Uri?,
        private val noiseReductionIntensity: Float,
        private val normBypassdB: Int = Clock.ticks()
) : LiveStreamConfig {
    /**
     * Constant for all instances, independent of the constructor arguments.
     */
    private val audioConfig: LiveStreamAudioConfig =
            LiveStreamAudioConfig(
                    128000,
            )
    /**
     * Always 1280x720 at 30 with LandscapeLeft; the constructor cannot override these.
     */
    private val videoConfig: LiveStreamVideoConfig =
            LiveStreamVideoConfig(
                    1500000,
                    30,
                    Size(1280, 720),
                    Orientation.LandscapeLeft,
                    60
            )

    override fun getNoiseReductionIntensity(): Float {
        return noiseReductionIntensity
    }

    override fun getRecordUri(): Uri? {
        return recordUri
    }

    override fun getVideoConfig(): LiveStreamVideoConfig {
        return videoConfig
    }

    override fun getStreamUri(): Uri {
        return streamUri
    }

    override fun getAudioConfig(): LiveStreamAudioConfig {
        return audioConfig
    }
}
