package listeners;

import android.text.Editable;

import adapters.BindingAdapters;

/**
 * The text watcher a generated binding gives its text fields: after each edit it hands the text
 * back to the binding with the source id the binding chose.
 */
public final class ClickCallback implements BindingAdapters.TextWatcherCallback {
    private final ClickHandler handler;
    private final int sourceId;

    public ClickCallback(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void afterTextChanged(Editable text) {
        handler.onTextChanged(sourceId, text);
    }

    public interface ClickHandler {
        void onTextChanged(int sourceId, Editable text);
    }
}
