/*
 * Property delegate from a LifecycleOwner to a Koin Scope with a static toItemState helper; both
 * bodies throw NullPointerException instead of returning.
 */
package app.state3

import androidx.lifecycle.LifecycleOwner

import org.koin.core.scope.Scope

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ItemStateMapperKt : ReadOnlyProperty<LifecycleOwner, Scope> {
    override fun getValue(thisRef: LifecycleOwner, property: KProperty<*>): Scope { throw NullPointerException() }

    companion object {
        @JvmStatic
        fun toItemState(mapper: ItemStateMapperKt): Scope { throw NullPointerException() }
    }
}
