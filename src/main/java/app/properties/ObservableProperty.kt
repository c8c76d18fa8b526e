package app.properties

import kotlin.reflect.KProperty

abstract class ObservableProperty<V>(private var value: V) : ReadWriteProperty<Any?, V> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): V = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        val oldValue = this.value
        // A false result leaves the stored value unchanged and skips afterChange.
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        this.value = value
        // The new value is already stored here, so reading the property inside afterChange returns
        // newValue.
        afterChange(property, oldValue, value)
    }

    /**
     * Called before the property changes.
     * Override it to perform some actions or to cancel the change by returning `false`.
     */
    protected open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean {
        return true
    }

    /**
     * Called after the property has been changed.
     */
    protected open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V) {}

    override fun toString(): String {
        return "ObservableProperty(value=$value)"
    }
}
