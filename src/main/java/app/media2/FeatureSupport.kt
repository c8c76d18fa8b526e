/*
 * Answers runtime platform checks: Android P or newer, Android Q or newer, and a constant true.
 */
package app.media2

import android.os.Build

class FeatureSupport {

    fun isPieOrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

    fun isQOrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    fun isAlwaysEnabled() = true
}
