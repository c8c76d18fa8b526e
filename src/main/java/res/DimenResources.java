/*
 * Re-exports the padding and tail sizes of the tooltip bubble as dimension resource ids, so
 * callers can resolve them through one class.
 */
package res;

/**
 * Dimensions of the tooltip bubble and its tail.
 */
public final class DimenResources {
    public static final int tooltipPaddingHorizontal = R.dimen.tooltip_padding_horizontal;
    public static final int tooltipPaddingVertical = R.dimen.tooltip_padding_vertical;
    public static final int tooltipTailHeight = R.dimen.tooltip_tail_height;
    public static final int tooltipTailInset = R.dimen.tooltip_tail_inset;
    public static final int tooltipTailWidth = R.dimen.tooltip_tail_width;
}
