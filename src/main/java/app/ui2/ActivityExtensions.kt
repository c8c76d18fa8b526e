package app.ui2

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentManager

/** The rotation of the display the activity is shown on, as a Surface.ROTATION_* value. */
@Suppress("DEPRECATION")
val Activity.displayRotation: Int
    get() = windowManager.defaultDisplay.rotation

/**
 * Keeps accessibility services on the top fragment: whenever the back stack changes, the views of
 * the fragments below it are hidden from them and the top one is shown again.
 */
fun FragmentManager.setupForAccessibility() {
    addOnBackStackChangedListener {
        val shown = fragments.filter { it.isAdded && it.view != null }
        shown.forEachIndexed { index, fragment ->
            fragment.view?.importantForAccessibility = if (index == shown.lastIndex) {
                View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
            } else {
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            }
        }
    }
}
