package layouts;

import com.zalsalin.sessions.R;

/** Layouts of the share screens: save to device, which shows only its dialogs, and the share options sheet. */
public final class BindingIds {
    public static final int layout = R.layout.export_to_device_fragment;
    public static final int sessionSummary = R.layout.share_options_fragment;

    private BindingIds() {
    }
}
