/*
 * Gives the share screens' layouts short names, each equal to its R.layout id, in a class that
 * cannot be instantiated.
 */
package share;

import com.zalsalin.sessions.R;

/** Layouts of the share screens. */
public final class Layouts {
    public static final int share_confirmation_dialog = R.layout.share_target_confirmation_fragment;
    public static final int share_option_item = R.layout.share_option_item;
    public static final int share_progress = R.layout.share_progress_fragment;
    public static final int share_input_dialog = R.layout.share_to_dolby_initial_popup_fragment;

    private Layouts() {
    }
}
