package callback;

import android.widget.CompoundButton;

/**
 * The checked-change listener a generated binding gives its switches and check boxes: it hands
 * the change back to the binding with the source id the binding chose.
 */
public final class CheckedChangeListenerImpl implements CompoundButton.OnCheckedChangeListener {
    private final CheckedCallback callback;
    private final int sourceId;

    public CheckedChangeListenerImpl(CheckedCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        callback.onCheckedChanged(sourceId, button, isChecked);
    }

    public interface CheckedCallback {
        void onCheckedChanged(int sourceId, CompoundButton button, boolean isChecked);
    }
}
