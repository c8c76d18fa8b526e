package app.fragment;

/**
 * Whether the device is a tablet: true on screens at least 600dp wide (values-sw600dp).
 */
public final class TweaksAdapter {
    public static final int TABLET_BOOL = R.bool.is_tablet;
}
