package app.media

/**
 * The AAC settings of recorded and exported files.
 */
data class DefaultAudioConfig(override val bitrate: Int = 256_000) : AudioConfig
