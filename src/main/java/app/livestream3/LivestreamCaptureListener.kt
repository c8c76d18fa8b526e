/*
 * Forwards stream config changes and drain requests to the recorder, setting a configured flag on
 * config and clearing it only when a drain discards media.
 */
package app.livestream3

import app.livestream4.LiveStreamConfig
import app.recording3.Recorder2
import playback.StreamListener

class LivestreamCaptureListener(
    private val capture: Recorder2,
) : StreamListener {
    private var configured = false

    override fun onDrain(drainMedia: Boolean) {
        capture.endRecording(drainMedia)

        if (!drainMedia) {
            configured = false
        }
    }

    override fun onConfigChanged(config: LiveStreamConfig) {
        capture.configure(config)
        configured = true
    }
}
