package extensions

import android.os.Bundle
import g3.putAllToBundle

/** A Bundle holding every entry of the map, each put with the method of its value's type. */
fun Map<String, Any?>.toBundle(): Bundle = putAllToBundle()
