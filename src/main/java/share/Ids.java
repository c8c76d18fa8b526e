/*
 * Gathers the view ids of the share screens' layouts as constants in this package, each equal to
 * its R.id value.
 */
package share;

import com.zalsalin.sessions.R;

/** View ids of the share screens. */
public final class Ids {
    public static final int dialog_title = R.id.dialog_title;
    public static final int dialog_message = R.id.dialog_message;
    public static final int title_one = R.id.title_one;
    public static final int title_two = R.id.title_two;
    public static final int title_three = R.id.title_three;
    public static final int space_one = R.id.space_one;
    public static final int space_two = R.id.space_two;
    public static final int flow_one = R.id.flow_one;
    public static final int flow_two = R.id.flow_two;
    public static final int flow_three = R.id.flow_three;
    public static final int line_one = R.id.line_one;
    public static final int line_two = R.id.line_two;
    public static final int line_three = R.id.line_three;

    /**
     * The private constructor keeps this holder of constants from being instantiated.
     */
    private Ids() {
    }
}
