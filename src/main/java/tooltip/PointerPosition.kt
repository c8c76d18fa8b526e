package tooltip

/**
 * Read only for TOP and BOTTOM alignments; LEFT and RIGHT ignore it.
 */
internal enum class PointerPosition {
    LEFT,
    CENTER,
    RIGHT
}
