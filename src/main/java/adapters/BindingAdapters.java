package adapters;

import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Text adapters the generated bindings call: the data binding library's text adapters (setText,
 * setTextWatcher) under the name the bindings use.
 */
public class BindingAdapters extends TextViewBindingAdapter {

    /** Runs after each edit of a watched text field. */
    public interface TextWatcherCallback extends TextViewBindingAdapter.AfterTextChanged {
    }

    /**
     * Sets the text only when it differs from the shown text, so a field being typed in keeps its
     * cursor when its own value comes back.
     */
    public static void setTextIfChanged(TextView view, CharSequence text) {
        setText(view, text);
    }
}
