/*
 * Supplies extra PendingIntent flags: FLAG_MUTABLE on Android S and above, and no extra flags
 * below.
 */
package app.media2

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.os.Build

object PendingIntentFlags {
    @get:SuppressLint("InlinedApi")
    val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        PendingIntent.FLAG_MUTABLE
    } else {
        0
    }
}
