/*
 * Reads the Halloween and Valentine's easter-egg switches from prefs on every access; an unset key
 * reads false.
 */
package app.easteregg

import app.system.SharedPrefsWrapper

class EasterEggPrefs(private val prefs: SharedPrefsWrapper) {
    val isHalloweenEasterEggsEnabled: Boolean
        get() = prefs.readBoolean("pc_halloween_easter_eggs_enabled", false)

    val isValentinesEasterEggsEnabled: Boolean
        get() = prefs.readBoolean("pc_valentines_easter_eggs_enabled", false)

    companion object {
    }
}
