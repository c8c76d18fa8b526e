/*
 * Detects device families from Build fields, matching the manufacturer case-insensitively and, for
 * J7, a device-name prefix.
 */
package app.media

import android.os.Build

object DeviceQuirks {
    fun isSamsungJ7(): Boolean {
        return Build.MANUFACTURER.equals("samsung", ignoreCase = true) && Build.DEVICE.startsWith("j7", ignoreCase = true)
    }

    fun isXiaomi(): Boolean {
        return "Xiaomi".equals(Build.MANUFACTURER, ignoreCase = true)
    }
}
