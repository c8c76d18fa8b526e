package app.ui2

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.Surface
import android.view.View
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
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

/** Hides the status and navigation bars; a swipe from the edge shows them for a moment. */
fun Activity.enterFullscreen() {
    WindowCompat.getInsetsController(window, window.decorView).apply {
        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        hide(WindowInsetsCompat.Type.systemBars())
    }
}

/** Shows the status and navigation bars again. */
fun Activity.exitFullscreen() {
    WindowCompat.getInsetsController(window, window.decorView).show(WindowInsetsCompat.Type.systemBars())
}

/**
 * The orientation the activity is shown in now, as a requestedOrientation value: setting it keeps
 * the screen from rotating away from what the user sees.
 */
fun Activity.resolveScreenOrientation(): Int {
    val rotation = displayRotation
    val landscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    return when {
        landscape && (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) ->
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        landscape -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
        rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_270 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        else -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
    }
}
