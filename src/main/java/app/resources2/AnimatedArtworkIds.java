package app.resources2;

import com.zalsalin.sessions.R;

/**
 * Raw animations of the artwork styles, copied to the artwork folder under the style's file name.
 */
public final class AnimatedArtworkIds {
    public static final int blackWhite = R.raw.bw_artwork_animation;
    public static final int green = R.raw.green_artwork_animation;
    public static final int maroon = R.raw.maroon_artwork_animation;
    public static final int purpleYellow = R.raw.purp_yellow_artwork_animation;
    public static final int purple = R.raw.purple_artwork_animation;
    public static final int red = R.raw.red_artwork_animation;
    public static final int sepia = R.raw.sepia_artwork_animation;
    public static final int teal = R.raw.teal_artwork_animation;
    public static final int ultra = R.raw.ultra_artwork_animation;
}
