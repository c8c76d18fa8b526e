package app.design.resources;

import com.zalsalin.sessions.R;

/** The icons of the noise reduction screen's fullscreen button. */
public final class DesignDrawables {
    public static final int enterFullscreen = R.drawable.enter_fullscreen;
    public static final int exitFullscreen = R.drawable.exit_fullscreen;

    private DesignDrawables() {
    }
}
