/*
 * Horizontal placement of the tooltip's pointer, used only for TOP and BOTTOM alignment.
 */
package tooltip

enum class PointerPosition {
    LEFT,
    CENTER,
    RIGHT
}
