package layouts;

import com.zalsalin.sessions.R;

/** Layouts of the share screens: save to device, which shows only its dialogs, the share options sheet, the file-unlocatable popup and the bulk export progress screen with its rows. */
public final class BindingIds {
    public static final int layout = R.layout.export_to_device_fragment;
    public static final int sessionSummary = R.layout.share_option_fragment;
    public static final int confirmDialog = R.layout.share_file_unlocatable_fragment;
    public static final int actionDialog = R.layout.share_export_inapp_popup_fragment;
    public static final int shareList = R.layout.share_bulk_progress_fragment;
    public static final int shareProgressItem = R.layout.item_share_bulk_items;

    private BindingIds() {
    }
}
