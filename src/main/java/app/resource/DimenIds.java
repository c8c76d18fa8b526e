/*
 * Holds dimension resource ids as static fields; most come from R, while itemSpace is a mutable
 * field set to a fixed number in a static block.
 */
package app.resource;

public final class DimenIds {

    public static int itemSpace;

    public static final int touchTargetMin = com.zalsalin.sessions.R.dimen.touch_target_min;

    static {
        itemSpace = 2131165461;
    }

    public static final int BUTTON_WIDTH_WITH_TEXT = com.zalsalin.sessions.R.dimen.mailing_list_button_width_with_text;
    public static final int BUTTON_WIDTH_WITHOUT_TEXT = com.zalsalin.sessions.R.dimen.mailing_list_button_width_without_text;
}
