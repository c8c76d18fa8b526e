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
 * The default normBypassdB is read from Clock.ticks() on every construction. As a data class
 * property it takes part in equals and hashCode, so two configs built from the same arguments can
 * differ.
 */
data class Custom720p30FpsStreamConfig(
    private val streamUri: Uri,
    private val analysisData: ByteBuffer?,
    private val recordUri: Uri?,
    private val noiseReductionIntensity: Float,
    private val normBypassdB: Int = Clock.ticks()
) : LiveStreamConfig {
    /**
     * Fixed per instance; no constructor argument changes it.
     */
    private val audioConfig: LiveStreamAudioConfig =
        LiveStreamAudioConfig(
            128000,
        )
    /**
     * 1280x720 at 30, LandscapeLeft. Every instance gets the same values whatever is passed in.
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
