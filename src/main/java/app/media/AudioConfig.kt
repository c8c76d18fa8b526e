package app.media

/**
 * Units are bits per second.
 */
interface AudioConfig {
    /** Encoded audio data rate, bits per second. */
    val bitrate: Int
}
