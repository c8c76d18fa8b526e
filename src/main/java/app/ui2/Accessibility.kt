package app.ui2

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

fun View.requestAccessibilityFocus() {
    performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
}
