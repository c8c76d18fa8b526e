/*
 * Copies R.id values into public static final int fields, one per view id. Most fields share their
 * resource's name. Where the names differ, as with separatorId and the one-letter fields, look a
 * field up by its R.id value before renaming either side.
 */
package app.fragment;

/**
 * The views that the custom views, bindings and snackbars look up by id.
 */
public final class IdResources {
    public static final int actionIconView = R.id.actionIconView;
    public static final int anchorView = R.id.anchorView;
    public static final int bottomSpace = R.id.bottomSpace;
    public static final int clippingIcon = R.id.clippingIcon;
    public static final int endSpace = R.id.endSpace;
    public static final int footerSpace = R.id.footerSpace;
    public static final int headerSpace = R.id.headerSpace;
    /**
     * Holds R.id.style_intensity_value. Together with w and x it covers the three style_intensity
     * ids in view_style_intensity, the layout that CommonIds exposes as h.
     */
    public static final int I = R.id.style_intensity_value;
    public static final int leftSpace = R.id.leftSpace;
    public static final int middleSpace = R.id.middleSpace;
    public static final int progressBar = R.id.progressBar;
    public static final int pulsingBackground = R.id.pulsingBackground;
    public static final int recordingDivider = R.id.recordingDivider;
    public static final int rightSpace = R.id.rightSpace;
    /**
     * The field name differs from the resource: the value is R.id.separator.
     */
    public static final int separatorId = R.id.separator;
    /** The view that parent_activity.xml holds for snackbars to show in. */
    public static final int snackbarContainer = R.id.snackbar_container;
    /** A screen's view that snackbars sit above, where the screen has one. */
    public static final int snackbarAnchor = R.id.snackbar_anchor;
    public static final int startSpace = R.id.startSpace;
    /**
     * These two keep the resource's snake_case, unlike the camelCase fields around them.
     */
    public static final int streaming_avatar_image_view = R.id.streaming_avatar_image_view;
    public static final int streaming_avatar_logo_icon = R.id.streaming_avatar_logo_icon;
    public static final int subtitleView = R.id.subtitleView;
    public static final int titleView = R.id.titleView;
    public static final int tooltipContent = R.id.tooltipContent;
    public static final int tooltipIcon = R.id.tooltipIcon;
    public static final int tooltipTitle = R.id.tooltipTitle;
    public static final int topSpace = R.id.topSpace;
    public static final int valueView = R.id.valueView;
    public static final int w = R.id.style_intensity_indicator;
    public static final int warningBackground = R.id.warningBackground;
    public static final int warningIcon = R.id.warningIcon;
    public static final int x = R.id.style_intensity_slider;
}
