package app.livestream.state

import streamconfig.AudioConfig
import app.media.VideoConfig

/**
 * Audio and video settings are always supplied together in one configure call.
 */
interface LiveSink {

    val isConnected: Boolean

    val isStreaming: Boolean

    fun configure(
        audioConfig: AudioConfig,
        videoConfig: VideoConfig
    )

    fun start()
}
