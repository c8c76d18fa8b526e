package extensions

import android.widget.TextView

/**
 * Shows this text as active or inactive: an inactive text is disabled, so it takes its colour's
 * disabled state.
 */
fun TextView.setActive(isActive: Boolean) {
    isEnabled = isActive
}
