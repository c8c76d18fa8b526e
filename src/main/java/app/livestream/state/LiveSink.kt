/*
 * Declares a sink that reports connection and streaming status, takes output configuration, and
 * stops.
 */
package app.livestream.state

import app.recording.output.AudioRecordOutput
import app.recording.output.VideoRecordOutput

interface LiveSink {

    val isConnected: Boolean

    val isStreaming: Boolean

    /**
     * Audio configuration is always required, while the video configuration may be null.
     */
    fun configure(
        audioConfig: AudioRecordOutput,
        videoConfig: VideoRecordOutput?
    )

    fun stop()
}
