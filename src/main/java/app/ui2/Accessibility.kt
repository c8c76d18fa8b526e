package app.ui2

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.fragment.app.FragmentManager
import app.fragment.BindingFragment
import backstack.ExcludedFragment

/**
 * On each back stack change only the top screen stays visible to accessibility services; the
 * screens below it hide their views. Fragments shown over a screen (ExcludedFragment) do not count.
 */
fun FragmentManager.setupForAccessibility() = addOnBackStackChangedListener {
    val screens = fragments.filter { it !is ExcludedFragment }.filterIsInstance<BindingFragment<*, *>>()
    screens.forEachIndexed { index, screen ->
        screen.setAccessibilityImportance(
            if (index == screens.lastIndex) View.IMPORTANT_FOR_ACCESSIBILITY_YES
            else View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        )
    }
}

fun View.requestAccessibilityFocus() {
    performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
}
