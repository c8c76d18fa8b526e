/*
 * Holds layout resource ids as mutable static fields: two are taken from R, six are set to fixed
 * numbers in a static block.
 */
package app.resource;

import com.zalsalin.sessions.R;

public final class LayoutIds {

    /** The library's track row (item_items). */
    public static int playlistItem = R.layout.item_items;
    /** The library's track list (fragment_library_items). */
    public static int libraryItems = R.layout.fragment_library_items;

    public static int layoutId1;
    public static int layoutId2;
    public static int layoutId3;
    public static int layoutId4;
    public static int layoutId5;
    public static int layoutId6;

    static {
        // These values are literals, not R references, so they do not follow any change to the
        // generated resource ids.
        layoutId1 = 2131558475;

        layoutId2 = 2131558476;
        layoutId3 = 2131558477;

        layoutId4 = 2131558478;

        layoutId5 = 2131558479;

        layoutId6 = 2131558505;
    }
}
