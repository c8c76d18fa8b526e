package share;

import com.zalsalin.sessions.R;

/** View ids of the share screens. */
public final class Ids {
    public static final int dialog_title = R.id.dialog_title;
    public static final int dialog_message = R.id.dialog_message;

    private Ids() {
    }
}
