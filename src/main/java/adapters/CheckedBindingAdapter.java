package adapters;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;

/**
 * The data binding library's switch and check box adapters (setChecked, setListeners) under the
 * name the generated bindings use.
 */
public class CheckedBindingAdapter extends CompoundButtonBindingAdapter {
}
