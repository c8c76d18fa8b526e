/*
 * Turns the activity window's keep-screen-on flag on or off, keeping the display lit.
 */
package g3

import android.app.Activity
import android.view.WindowManager

fun Activity.clearKeepScreenOn() {
    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}

fun Activity.keepScreenOn() {
    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}
