package app.fragment;

/**
 * The layouts that the shared custom views inflate into themselves.
 */
public final class CommonIds {
    public static final int shareHorizontalProgressLayout = R.layout.share_horizontal_progress;
    /** StyleIntensityView's slider, value and indicator. */
    public static final int h = R.layout.view_style_intensity;
    public static final int pulsingClippingButtonLayout = R.layout.view_pulsing_clipping_button;
    /** The sound tool info screen. */
    public static final int percentSizeLayout = R.layout.tweaks_info;

    private CommonIds() {
    }
}
