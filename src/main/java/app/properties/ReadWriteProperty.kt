package app.properties

import kotlin.reflect.KProperty

/**
 * Both type parameters are invariant because V is returned by getValue and accepted by setValue.
 */
interface ReadWriteProperty<T, V> : ReadOnlyProperty<T, V> {
    /**
     * Returns the value of the property for the given object.
     */
    override fun getValue(thisRef: T, property: KProperty<*>): V

    /**
     * Sets the value of the property for the given object.
     * @param value the value to set.
     */
    operator fun setValue(thisRef: T, property: KProperty<*>, value: V)
}
