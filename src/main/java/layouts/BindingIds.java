package layouts;

import com.zalsalin.sessions.R;

/** Layouts of the share screens: save to device, which shows only its dialogs, the share options sheet and the file-unlocatable popup. */
public final class BindingIds {
    public static final int layout = R.layout.export_to_device_fragment;
    public static final int sessionSummary = R.layout.share_options_fragment;
    public static final int confirmDialog = R.layout.share_file_unlocatable_fragment;
    public static final int actionDialog = R.layout.share_export_inapp_popup_fragment;

    private BindingIds() {
    }
}
