/*
 * Mutable layout ids: two literal numbers and two copied from R.layout fields at class load.
 */
package app.resources2;

public final class LayoutIds {
    public static int layoutId1 = 2131558466;
    public static int layoutId2 = 2131558510;
    public static int addVideoVisuals = com.zalsalin.sessions.R.layout.fragment_add_video;
    public static int artworkItem = com.zalsalin.sessions.R.layout.item_artwork;
}
