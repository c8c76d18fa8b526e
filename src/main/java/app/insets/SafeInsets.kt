package app.insets

import android.view.View
import androidx.core.view.WindowInsetsCompat
import app.view.doOnApplyWindowInsets

/**
 * One size per edge, with start and end named instead of left and right.
 */
data class SafeInsets(val top: Int, val start: Int, val end: Int, val bottom: Int)

/**
 * Calls [listener] with the window's safe insets (system bars and display cutout, start and end
 * taken from the view's layout direction) each time they are dispatched to this view.
 */
fun View.setOnWindowSafeInsetsListener(listener: (SafeInsets) -> Unit) {
    doOnApplyWindowInsets { view, windowInsets ->
        val insets = windowInsets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
        )
        val rtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
        listener(
            SafeInsets(
                top = insets.top,
                start = if (rtl) insets.right else insets.left,
                end = if (rtl) insets.left else insets.right,
                bottom = insets.bottom
            )
        )
    }
}
