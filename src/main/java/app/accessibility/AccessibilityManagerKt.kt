package app.accessibility

import android.view.accessibility.AccessibilityManager

/**
 * Whether touch exploration (TalkBack) is active.
 */
fun AccessibilityManager.isTouchExplorationActive(): Boolean =
    isEnabled && isTouchExplorationEnabled
