/*
 * Holds view resource ids as mutable static ints. The numbered fields get fixed literals in the
 * static block, listed in ascending order, while the named fields further down copy their values
 * from R.id. No field is final, so any code can reassign one, and readers see whatever value was
 * set last.
 */
package app.resource;

import com.zalsalin.sessions.R;

public final class ViewIds {

    public static int viewId1;
    public static int viewId2;
    public static int viewId3;
    public static int viewId4;
    public static int viewId5;
    public static int viewId6;
    public static int viewId7;
    public static int viewId8;
    public static int viewId9;
    public static int viewId10;
    public static int viewId11;
    public static int viewId12;
    public static int viewId13;
    public static int viewId14;
    public static int viewId15;
    public static int viewId16;
    public static int viewId17;
    public static int viewId18;
    public static int viewId19;
    public static int viewId20;
    public static int viewId21;
    public static int viewId22;
    public static int viewId23;
    public static int viewId24;
    public static int viewId25;
    public static int viewId26;
    public static int viewId27;
    public static int viewId28;
    public static int viewId29;
    public static int viewId30;
    public static int viewId31;
    public static int viewId32;
    public static int viewId33;

    static {

        // This block runs once, when ViewIds is first initialised, before the R-based initializers
        // that follow it in the source; until then the numbered fields read as 0.
        viewId1 = 2131361857;
        viewId2 = 2131361963;
        viewId3 = 2131362140;
        viewId4 = 2131362237;
        viewId5 = 2131362337;
        viewId6 = 2131362339;
        viewId7 = 2131362391;
        viewId8 = 2131362392;
        viewId9 = 2131362393;
        viewId10 = 2131362394;
        viewId11 = 2131362395;
        viewId12 = 2131362396;
        viewId13 = 2131362397;
        viewId14 = 2131362400;
        viewId15 = 2131362403;
        viewId16 = 2131362412;
        viewId17 = 2131362413;
        viewId18 = 2131362414;
        viewId19 = 2131362415;
        viewId20 = 2131362416;
        viewId21 = 2131362417;
        viewId22 = 2131362423;
        viewId23 = 2131362425;
        viewId24 = 2131362426;
        viewId25 = 2131362428;
        viewId26 = 2131362431;
        viewId27 = 2131362436;
        viewId28 = 2131362438;
        viewId29 = 2131362917;
        viewId30 = 2131362966;
        viewId31 = 2131362967;
        viewId32 = 2131362969;
        viewId33 = 2131363176;
    }

    /**
     * The views that the layouts and bindings look up by name.
     */
    public static int container = R.id.container;
    /**
     * Each of these copies its R.id value when the class is initialised; a later change to R is
     * not reflected without recompiling this class.
     */
    public static int divider = R.id.divider;
    public static int label = R.id.label;
    public static int leadingBarrier = R.id.leadingBarrier;
    public static int libraryControlsContainer = R.id.libraryControlsContainer;
    public static int libraryHeaderContainer = R.id.libraryHeaderContainer;
    public static int percentSpace1 = R.id.percentSpace1;
    public static int percentSpace2 = R.id.percentSpace2;
    public static int percentSpace3 = R.id.percentSpace3;
    public static int percentSpace4 = R.id.percentSpace4;
    public static int searchContainer = R.id.searchContainer;
    public static int subtitleText = R.id.subtitleText;
    public static int titleText = R.id.titleText;
    public static int tooltip = R.id.tooltip;
    public static int trackItem = R.id.trackItem;
    public static int trailingBarrier = R.id.trailingBarrier;
}
