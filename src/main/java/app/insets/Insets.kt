package app.insets

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Calls [listener] with each window insets pass of this view; the insets go on to the children. */
fun View.setInsetsListener(listener: (View, WindowInsetsCompat) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        listener(view, insets)
        insets
    }
}

/** Pads this view by the given insets; a side not named keeps no inset padding. */
fun View.applyInsetPadding(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
    setPadding(left, top, right, bottom)
}

/** Sets this view's left, top and right margins to the given insets; the bottom margin stays. */
fun View.updateMargins(left: Int = 0, top: Int = 0, right: Int = 0) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.setMargins(left, top, right, params.bottomMargin)
    layoutParams = params
}
