/*
 * Public static int view ids for layout lookups: the first group holds literal numbers, and the
 * second copies values from the R.id fields when the class initializes. None of the fields is
 * final, so any code can reassign them at runtime and none is a compile-time constant, which rules
 * them out as switch case labels. Readers such as the static block of PlayerBindingImpl take
 * whatever value is present when they run.
 */
package app.resources2;

import com.zalsalin.sessions.R;

public final class ViewIds {
    /**
     * Set from literals, so these values do not change when the R.id fields do.
     */
    public static int viewId1 = 2131361863;
    public static int viewId2 = 2131361864;
    public static int viewId3 = 2131361865;
    public static int viewId4 = 2131361866;
    public static int viewId5 = 2131361867;
    public static int viewId6 = 2131361868;
    public static int viewId7 = 2131361873;
    public static int viewId8 = 2131361874;
    public static int viewId9 = 2131361875;
    public static int viewId10 = 2131361876;
    public static int viewId11 = 2131361877;
    public static int viewId12 = 2131361878;
    public static int viewId13 = 2131361879;
    public static int viewId14 = 2131361880;
    public static int viewId15 = 2131361881;
    public static int viewId16 = 2131361882;
    public static int viewId17 = 2131363187;
    public static int viewId18 = 2131363188;

    /**
     * The views that the layouts and bindings look up by name.
     */
    public static int actionText = R.id.actionText;
    public static int artworkImage = R.id.artworkImage;
    public static int dividerView = R.id.dividerView;
    public static int playerView = R.id.playerView;
    public static int selectionIndicator = R.id.selectionIndicator;
    public static int spacerBase = R.id.spacerBase;
    public static int spacerBottom = R.id.spacerBottom;
    public static int spacerBottomEnd = R.id.spacerBottomEnd;
    public static int spacerEnd = R.id.spacerEnd;
    public static int spacerFooter = R.id.spacerFooter;
    public static int spacerLeading = R.id.spacerLeading;
    public static int spacerLower = R.id.spacerLower;
    public static int spacerMiddle = R.id.spacerMiddle;
    public static int spacerStart = R.id.spacerStart;
    public static int spacerTop = R.id.spacerTop;
    public static int spacerTrailing = R.id.spacerTrailing;
    public static int spacerUpper = R.id.spacerUpper;
    public static int visualsList = R.id.visualsList;
}
