/*
 * Distinguishes FLV packets as audio or video; FlvPacket defaults to AUDIO.
 */
package media.flv

enum class PacketType {
    AUDIO,
    VIDEO,
}
