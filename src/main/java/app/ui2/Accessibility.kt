package app.ui2

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.annotation.StringRes
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

fun View.requestAccessibilityFocus() {
    performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
}

/** Names the accessibility action [actionId] of this view with [labelRes], as TalkBack reads it. */
fun View.setAccessibilityActionLabel(actionId: Int, @StringRes labelRes: Int) {
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(actionId, host.context.getString(labelRes)))
        }
    })
}

/** Holds the actions that [setAccessibilityActionInfo] and [addAccessibilityActionInfo] give a view. */
private class ActionInfoDelegate(val actions: MutableList<AccessibilityNodeInfoCompat.AccessibilityActionCompat>) :
    AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        actions.forEach(info::addAction)
    }
}

/** Makes [action] the one accessibility action this view names, dropping those set before. */
fun setAccessibilityActionInfo(view: View, action: AccessibilityNodeInfoCompat.AccessibilityActionCompat) {
    ViewCompat.setAccessibilityDelegate(view, ActionInfoDelegate(mutableListOf(action)))
}

/** Names [action] besides the accessibility actions this view already names. */
fun addAccessibilityActionInfo(view: View, action: AccessibilityNodeInfoCompat.AccessibilityActionCompat) {
    val delegate = ViewCompat.getAccessibilityDelegate(view) as? ActionInfoDelegate
    if (delegate != null) delegate.actions.add(action) else setAccessibilityActionInfo(view, action)
}

/**
 * Names the accessibility action [actionId] of this view with [labelRes] and lets [block] fill in
 * the rest of the view's node (its traversal order, for example) each time TalkBack reads it.
 */
fun View.addAccessibilityActionWithBlock(
    actionId: Int,
    @StringRes labelRes: Int,
    block: AccessibilityNodeInfoCompat.() -> Unit = {}
) {
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(actionId, host.context.getString(labelRes)))
            info.block()
        }
    })
}
