/*
 * Enumerates two media kinds: audio and video.
 */
package media.source

public enum class MediaType {
    AUDIO,
    VIDEO
}
