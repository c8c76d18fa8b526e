package app.typeutil

import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Delegates entirely to Types.g on each access, with no caching here.
 */
internal val Type.rawType: Class<*>
    get() {
        return Types.getRawType(this)
    }
