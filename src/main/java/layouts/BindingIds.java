package layouts;

import com.zalsalin.sessions.R;

/** The layout of the save-to-device screen, which shows only its dialogs. */
public final class BindingIds {
    public static final int layout = R.layout.export_to_device_fragment;

    private BindingIds() {
    }
}
