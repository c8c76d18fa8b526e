package app.common.resources;

import com.zalsalin.sessions.R;

/** The texts of the noise reduction screen's fullscreen button. */
public final class StringRes {
    public static final int enterFullscreen = R.string.enter_fullscreen;
    public static final int exitFullscreen = R.string.exit_fullscreen;

    private StringRes() {
    }
}
