package app.ui.binding3;

import android.view.View;

/**
 * Binding adapters of the library container's selection-mode view: its drawable state follows
 * the selection mode (activated while selecting, and selected with it).
 */
public final class SelectionModeAdapters {

    private SelectionModeAdapters() {
    }

    public static void bindSelectionMode(View view, boolean selectionMode) {
        view.setActivated(selectionMode);
    }

    public static void bindSelectionModeState(View view, boolean selectionMode) {
        view.setSelected(selectionMode);
    }
}
