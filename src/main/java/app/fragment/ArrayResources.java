package app.fragment;

/**
 * The app's value arrays.
 */
public final class ArrayResources {
    public static final int defaultGradientColors = R.array.defaultGradientColors;
    /** Whole percents, one per color of defaultGradientColors. */
    public static final int defaultGradientColorsPositions = R.array.defaultGradientColorsPositions;
}
