package app.track.converter

import org.json.JSONArray

/**
 * Stores a list of strings as one JSON array text; a NULL column reads as an empty list.
 */
object StringListConverter {
    @JvmStatic
    fun fromStringList(list: List<String>?): String? = list?.let { JSONArray(it).toString() }

    @JvmStatic
    fun toStringList(value: String?): List<String> {
        if (value == null) return emptyList()
        val array = JSONArray(value)
        return List(array.length()) { array.getString(it) }
    }
}
