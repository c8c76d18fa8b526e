package app.typeutil

import app.typeutil.t_2
import java.lang.reflect.Type

/**
 * Delegates entirely to t_2.g on each access, with no caching here.
 */
internal val Type.rawType: Class<*>
    get() {
        return t_2.g(this)
    }
