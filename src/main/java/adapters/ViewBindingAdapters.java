package adapters;

import android.view.View;

/**
 * State adapters of the rename screen's fields. A field is enabled on the details screen and
 * activated while its value is valid; the fields' text colors follow these two view states.
 */
public final class ViewBindingAdapters {

    private ViewBindingAdapters() {
    }

    public static void setInputEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
    }

    public static void setInputActive(View view, boolean active) {
        view.setActivated(active);
    }

    /** Puts the view in the enabled and activated states that its text color list reads. */
    public static void setTextColorState(View view, boolean enabled, boolean active) {
        view.setEnabled(enabled);
        view.setActivated(active);
    }
}
