/*
 * Declares a property delegate from a LifecycleOwner to a Koin Scope, plus static helpers that
 * take an ItemStateKt; every body shown throws NullPointerException rather than returning a value.
 */
package app.state3

import androidx.lifecycle.LifecycleOwner

import org.koin.core.scope.Scope

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ItemStateKt<T> : ReadOnlyProperty<LifecycleOwner, Scope> {
    override fun getValue(thisRef: LifecycleOwner, property: KProperty<*>): Scope { throw NullPointerException() }

    companion object {
        @JvmStatic
        fun clearItemState(itemState: ItemStateKt<*>) { throw NullPointerException() }

        @JvmStatic
        fun createItemState(itemState: ItemStateKt<*>): Scope { throw NullPointerException() }
    }
}
