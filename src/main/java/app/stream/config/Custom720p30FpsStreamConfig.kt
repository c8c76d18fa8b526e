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
 * The default normBypassdB is read from Clock.ticks on every construction. As a data class
 * property it takes part in equals and hashCode, so two configs built from the same arguments can
 * differ.
 */
data class Custom720p30FpsStreamConfig(
    override val streamUri: Uri,
    private val analysisData: ByteBuffer?,
    override val recordUri: Uri?,
    override val noiseReductionIntensity: Float,
    private val normBypassdB: Int = Clock.ticks
) : LiveStreamConfig {
    /**
     * Fixed per instance; no constructor argument changes it.
     */
    override val audioConfig: LiveStreamAudioConfig =
        LiveStreamAudioConfig(
            128000,
        )
    /**
     * 1280x720 at 30, LandscapeLeft. Every instance gets the same values whatever is passed in.
     */
    override val videoConfig: LiveStreamVideoConfig =
        LiveStreamVideoConfig(
            1500000,
            30,
            Size(1280, 720),
            Orientation.LandscapeLeft,
            60
        )
}
