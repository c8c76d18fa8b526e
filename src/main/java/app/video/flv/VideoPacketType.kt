package app.video.flv

/**
 * value equals ordinal here, running 0 to 5 in declaration order.
 */
enum class VideoPacketType(val value: Int) {
    SEQUENCE_START(0),      // decoder configuration
    CODED_FRAMES(1),        // decodable by decoder specified in sequence header
    SEQUENCE_END(2),        // implies end of video sequence
    CODED_FRAMES_X(3),      // only difference with CODED_FRAMES is there is no SI16 field
    METADATA(4),            // video info/command frame
    MPEG_2_TS_SEQUENCE_START(5)
}
