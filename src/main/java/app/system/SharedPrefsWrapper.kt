/*
 * Wraps SharedPreferences with typed reads that fall back to a default. Writes pick the put method
 * from the value's runtime type.
 */
package app.system

import android.content.SharedPreferences

class SharedPrefsWrapper(private val prefs: SharedPreferences) {

    fun readFloat(key: String, defaultVal: Float): Float =
        prefs.getFloat(key, defaultVal)

    fun readInt(key: String, defaultVal: Int): Int =
        prefs.getInt(key, defaultVal)

    fun readLong(key: String, defaultVal: Long): Long =
        prefs.getLong(key, defaultVal)

    /**
     * getString is typed as nullable, so the elvis operator keeps the result non-null.
     */
    fun readString(key: String, defaultVal: String): String =
        prefs.getString(key, defaultVal) ?: defaultVal

    fun readStringSet(key: String, defaultVal: HashSet<String>): Set<String> =
        prefs.getStringSet(key, defaultVal) ?: defaultVal

    fun readBoolean(key: String, defaultVal: Boolean): Boolean =
        prefs.getBoolean(key, defaultVal)

    fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    /**
     * All keys are removed through one editor and saved with a single apply.
     */
    fun removeAll(vararg keys: String) {
        val editor: SharedPreferences.Editor = prefs.edit()
        for (key in keys) {
            editor.remove(key)
        }
        editor.apply()
    }

    fun writeValue(key: String, value: Any?) {
        // A null value writes nothing, and it does not remove an existing key.
        if (value == null) return
        val editor: SharedPreferences.Editor = prefs.edit()
        // An unsupported type throws before apply is reached, so nothing is written.
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Int -> editor.putInt(key, value)
            is String -> editor.putString(key, value)
            is Long -> editor.putLong(key, value)
            is HashSet<*> -> {
                // This cast does not check element types at runtime.
                @Suppress("UNCHECKED_CAST")
                val stringSet = value as MutableSet<String>
                editor.putStringSet(key, stringSet)
            }
            else -> throw NoSuchMethodException(
                "SharedPreferences cannot store ${value.javaClass.canonicalName}"
            )
        }
        editor.apply()
    }
}
