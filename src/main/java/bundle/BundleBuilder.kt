package bundle

import android.os.Bundle
import g3.putAllToBundle

/** Collects key/value pairs and puts them into a Bundle with the put method of each value's type. */
class BundleBuilder {
    private val values = LinkedHashMap<String, Any>()

    fun put(key: String, value: Any) {
        values[key] = value
    }

    fun build(): Bundle = values.putAllToBundle()
}
