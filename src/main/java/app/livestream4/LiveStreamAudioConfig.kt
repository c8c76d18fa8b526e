package app.livestream4

/**
 * The AAC bitrate of a stream, in bits per second.
 */
data class LiveStreamAudioConfig(val bitrate: Int)
