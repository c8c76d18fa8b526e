package app.video.flv

/**
 * Values start at 1, so value is ordinal plus one.
 */
enum class FrameType(val value: Int) {
    KEYFRAME(1),                    // Only keyframe can be used as seek point
    INTER_FRAME(2)                  // Not used for keyframe
}
