package ui

import android.view.View
import android.view.inputmethod.InputMethodManager

/** Asks the input method to show the soft keyboard for this view. */
fun View.showKeyboard() {
    context.getSystemService(InputMethodManager::class.java)
        ?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/** Hides the soft keyboard from this view's window. */
fun View.hideKeyboard() {
    context.getSystemService(InputMethodManager::class.java)
        ?.hideSoftInputFromWindow(windowToken, 0)
}
