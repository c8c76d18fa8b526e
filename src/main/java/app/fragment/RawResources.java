package app.fragment;

/**
 * Raw media bundled with the app.
 */
public final class RawResources {
    public static final int demoVideo = R.raw.demo_video;
}
