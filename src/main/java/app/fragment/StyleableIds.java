/*
 * Copies R.styleable arrays and their attribute indices into one class, with each int[] followed
 * by the index fields that belong to it. A view passes the int[] to obtainStyledAttributes and
 * reads the returned TypedArray at an index from the same group. An index used against another
 * array reads whatever attribute sits at that position there.
 */
package app.fragment;

/**
 * The custom views' styleable attribute arrays and the index of each attribute in them.
 */
public final class StyleableIds {
    public static final int[] StyleRecyclerView = R.styleable.StyleRecyclerView;
    public static final int StyleRecyclerView_paddingFraction = R.styleable.StyleRecyclerView_paddingFraction;
    /**
     * The field name is lower-case for the CircleMaskView array, and the two indices after it drop
     * the styleable prefix.
     */
    public static final int[] circleMaskView = R.styleable.CircleMaskView;
    public static final int circleMaskViewRadius = R.styleable.CircleMaskView_circleMaskViewRadius;
    public static final int circleMaskViewColor = R.styleable.CircleMaskView_circleMaskViewColor;
    public static final int[] tooltipView = R.styleable.TooltipView;
    public static final int tooltipViewAnchor = R.styleable.TooltipView_tooltipViewAnchor;
    public static final int tooltipViewTailPosition = R.styleable.TooltipView_tooltipViewTailPosition;
    public static final int tooltipViewTitle = R.styleable.TooltipView_tooltipViewTitle;
    public static final int tooltipViewContent = R.styleable.TooltipView_tooltipViewContent;
    public static final int tooltipViewIcon = R.styleable.TooltipView_tooltipViewIcon;
    public static final int tooltipViewLarge = R.styleable.TooltipView_tooltipViewLarge;
    public static final int[] GradientRingView = R.styleable.GradientRingView;
    /**
     * GradientRingView_strokeWidth and ShareCircleProgressView_strokeWidth are separate indices,
     * each read against its own array, so their values can differ.
     */
    public static final int GradientRingView_strokeWidth = R.styleable.GradientRingView_strokeWidth;
    public static final int GradientRingView_gradientColors = R.styleable.GradientRingView_gradientColors;
    public static final int GradientRingView_gradientColorsPositions = R.styleable.GradientRingView_gradientColorsPositions;
    public static final int GradientRingView_gradientDirection = R.styleable.GradientRingView_gradientDirection;
    public static final int[] ShareHorizontalProgressView = R.styleable.ShareHorizontalProgressView;
    public static final int ShareHorizontalProgressView_progressbarBackground = R.styleable.ShareHorizontalProgressView_progressbarBackground;
    public static final int[] FadingScrollView = R.styleable.FadingScrollView;
    public static final int FadingScrollView_fadeSize = R.styleable.FadingScrollView_fadeSize;
    /**
     * The styleable prefix is dropped here. heightPercent, widthPercent and anchor all index
     * PercentSizeSpace, while sizeHelperHeightPercent and sizeHelperWidthPercent below index
     * SizeHelper. Mixing the two groups reads the wrong attribute.
     */
    public static final int[] percentSizeSpace = R.styleable.PercentSizeSpace;
    public static final int heightPercent = R.styleable.PercentSizeSpace_heightPercent;
    public static final int widthPercent = R.styleable.PercentSizeSpace_widthPercent;
    public static final int anchor = R.styleable.PercentSizeSpace_anchor;
    public static final int[] sizeHelper = R.styleable.SizeHelper;
    public static final int topPercent = R.styleable.SizeHelper_topPercent;
    public static final int endPercent = R.styleable.SizeHelper_endPercent;
    public static final int sizeHelperHeightPercent = R.styleable.SizeHelper_sizeHelperHeightPercent;
    public static final int sizeHelperWidthPercent = R.styleable.SizeHelper_sizeHelperWidthPercent;
    public static final int[] VisualsRecyclerView = R.styleable.VisualsRecyclerView;
    /**
     * leftPaddingRatio and rightPaddingRatio index VisualsRecyclerView, not StyleRecyclerView,
     * whose own index is paddingFraction.
     */
    public static final int leftPaddingRatio = R.styleable.VisualsRecyclerView_leftPaddingRatio;
    public static final int rightPaddingRatio = R.styleable.VisualsRecyclerView_rightPaddingRatio;
    /**
     * Five indices follow for this one array: strokeWidth, progress, duration, min and max.
     */
    public static final int[] ShareCircleProgressView = R.styleable.ShareCircleProgressView;
    public static final int ShareCircleProgressView_strokeWidth = R.styleable.ShareCircleProgressView_strokeWidth;
    public static final int ShareCircleProgressView_progress = R.styleable.ShareCircleProgressView_progress;
    public static final int ShareCircleProgressView_duration = R.styleable.ShareCircleProgressView_duration;
    public static final int ShareCircleProgressView_min = R.styleable.ShareCircleProgressView_min;
    public static final int ShareCircleProgressView_max = R.styleable.ShareCircleProgressView_max;
    public static final int[] StreamingAvatarView = R.styleable.StreamingAvatarView;
    /**
     * This is the only index given for StreamingAvatarView's array.
     */
    public static final int StreamingAvatarView_logoIcon = R.styleable.StreamingAvatarView_logoIcon;
}
