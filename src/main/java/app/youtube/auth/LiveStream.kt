package app.youtube.auth

/**
 * A created live stream: the RTMP ingestion address and the stream name appended to it.
 */
data class LiveStream(val id: String, val ingestionLink: String, val streamName: String)
