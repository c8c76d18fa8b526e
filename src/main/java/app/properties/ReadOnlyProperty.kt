package app.properties

import kotlin.reflect.KProperty

/**
 * The in receiver and out value types let one delegate serve narrower receivers and wider result
 * types.
 */
interface ReadOnlyProperty<in T, out V> {
    /**
     * Returns the value of the property for the given object.
     */
    operator fun getValue(thisRef: T, property: KProperty<*>): V
}
