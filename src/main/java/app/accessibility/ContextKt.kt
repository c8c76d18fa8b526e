package app.accessibility

import android.content.Context
import android.graphics.Point
import android.util.TypedValue
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import app.fragment.TweaksAdapter

private fun Context.getAccessibilityManager(): AccessibilityManager =
        getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

/**
 * Reference attributes are followed to their final value; the returned data is meaningful only
 * when the attribute resolves to a color.
 */
fun Context.getThemeColor(@AttrRes attrColor: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attrColor, typedValue, true)

    return typedValue.data
}

/**
 * Determine the size of the main screen.
 *
 * @return the screen size
 */
fun Context.getScreenSize(): Point = resources.displayMetrics.run {
    // Width and height follow the current orientation, so they swap when the device rotates.
    Point(widthPixels, heightPixels)
}

/**
 * Receive information that the layout is a tablet
 *
 * @return true if tablet layout
 */
fun Context.isTablet(): Boolean = resources.getBoolean(TweaksAdapter.TABLET_BOOL)

/**
 * Send an announcement if touch exploration is enabled.
 *
 * @param announcementId the ID of the string announcement
 */
fun Context.announceForAccessibility(@StringRes announcementId: Int) = getAccessibilityManager().run {
    // Announcements are sent only while touch exploration is active, so nothing is announced while
    // TalkBack is off.
    if (isTouchExplorationActive()) {
        val event = AccessibilityEvent.obtain().apply {
            eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT

            text.add(getString(announcementId))
        }

        sendAccessibilityEvent(event)
    }
}

/**
 * Show a long toast with the given string resource ID.
 */
fun Context.showToast(@StringRes resId: Int) {
    Toast.makeText(this, resId, Toast.LENGTH_LONG).show()
}

/**
 * Whether TalkBack is active/
 */
fun Context.isAccessibilityEnabled(): Boolean =
    getAccessibilityManager().isTouchExplorationActive()
