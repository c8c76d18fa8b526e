package app.livestream4

import app.media.AudioConfig

/**
 * The AAC bitrate of a stream, in bits per second.
 */
data class LiveStreamAudioConfig(override val bitrate: Int) : AudioConfig
