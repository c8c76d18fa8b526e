/*
 * Reports battery and power state on demand: charging status, thermal status, power-save mode and
 * charge level. Each getter queries the system again on every read.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.os.PowerManager

class BatteryInfoProvider(private val context: Context) : SettingsInfo {

    private val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
    private val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager

    override val name: String
        get() {
            val intentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            // A null receiver returns the last sticky ACTION_BATTERY_CHANGED intent without
            // registering anything. A missing intent or extra gives -1, which is reported as
            // "Unknown".
            val statusInt =
                context.registerReceiver(null, intentFilter)?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
            return when (statusInt) {
                4 -> "Not Charging"
                2 -> "Charging"
                5 -> "Full"
                3 -> "Discharging"
                else -> "Unknown"
            }
        }

    override val version: String
        get() {
            // currentThermalStatus exists only from Android 10 (Q), so older releases report "Not
            // Available".
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                when (powerManager.currentThermalStatus) {
                    0 -> "Normal"
                    1 -> "Light"
                    2 -> "Moderate"
                    3 -> "Severe"
                    4 -> "Critical"
                    5 -> "Emergency"
                    6 -> "Shutdown"
                    else -> "Unknown"
                }
            } else {
                "Not Available"
            }
        }

    override val isEnabled: Boolean
        get() = powerManager.isPowerSaveMode

    /**
     * Charge capacity as a percent string, e.g. 57 becomes "57%".
     */
    override val locale: String
        get() = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY).toString() + "%"

}
