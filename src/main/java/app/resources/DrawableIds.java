package app.resources;

import com.zalsalin.sessions.R;

/** The icons of the noise reduction screen's play/pause button. */
public final class DrawableIds {
    public static final int play = R.drawable.play_icon;
    public static final int pause = R.drawable.pause_icon;

    private DrawableIds() {
    }
}
