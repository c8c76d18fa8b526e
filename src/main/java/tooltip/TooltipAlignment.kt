/*
 * Side of the anchor point on which the tooltip is placed.
 */
package tooltip

enum class TooltipAlignment {
    TOP,
    LEFT,
    RIGHT,
    BOTTOM
}
