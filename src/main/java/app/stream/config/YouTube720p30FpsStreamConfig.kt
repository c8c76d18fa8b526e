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
 * The default normBypassdB comes from Clock.ticks each time an instance is built. Because data
 * class equality includes it, identical arguments do not guarantee equal configs.
 */
data class YouTube720p30FpsStreamConfig(
        override val streamUri: Uri,
        private val analysisData: ByteBuffer?,
        override val recordUri: Uri?,
        override val noiseReductionIntensity: Float,
        private val normBypassdB: Int = Clock.ticks
) : LiveStreamConfig {
    /**
     * Constant for all instances, independent of the constructor arguments.
     */
    override val audioConfig: LiveStreamAudioConfig =
            LiveStreamAudioConfig(
                    128000,
            )
    /**
     * Always 1280x720 at 30 with LandscapeLeft; the constructor cannot override these.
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
