/*
 * Holds the track details screen's dimension resource ids from this package's own R. Each value is
 * an id to resolve through the resources, not a size in pixels.
 */
package app.trackdetails;

/**
 * The track details screen's dimensions.
 */
public final class ResDimens {
    public static final int space3Narrow = R.dimen.track_details_space3_narrow;
    public static final int space3Regular = R.dimen.track_details_space3_regular;
    public static final int space3Toolbar = R.dimen.track_details_space3_toolbar;
    public static final int space4Narrow = R.dimen.track_details_space4_narrow;
    public static final int space4Regular = R.dimen.track_details_space4_regular;
    public static final int space4Toolbar = R.dimen.track_details_space4_toolbar;
    public static final int styleItemHeight = R.dimen.style_item_height;
    /**
     * styleItemSpacing reads the style_item_margin resource, so the two names differ.
     */
    public static final int styleItemSpacing = R.dimen.style_item_margin;
}
