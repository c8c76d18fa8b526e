/*
 * Callbacks for draining media and for changes to the live-stream configuration.
 */
package playback

import app.livestream4.LiveStreamConfig

interface StreamListener {
    fun onDrain(drainMedia: Boolean)
    fun onConfigChanged(config: LiveStreamConfig)
}
