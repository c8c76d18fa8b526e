package share;

import com.zalsalin.sessions.R;

/** Layouts of the share screens. */
public final class Layouts {
    public static final int share_confirmation_dialog = R.layout.share_target_confirmation_fragment;

    private Layouts() {
    }
}
