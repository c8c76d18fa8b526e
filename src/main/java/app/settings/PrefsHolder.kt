/*
 * Holds a SharedPrefsWrapper in a private property and declares an empty companion object.
 */
package app.settings

import app.system.SharedPrefsWrapper

class PrefsHolder(private val prefs: SharedPrefsWrapper) {

    companion object
}
