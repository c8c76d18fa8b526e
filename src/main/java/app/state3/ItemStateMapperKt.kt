package app.state3

import androidx.lifecycle.p_2

import Eg.a_2

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Every member throws NullPointerException, so reading this delegate always fails.
 */
class ItemStateMapperKt : ReadOnlyProperty<p_2, a_2> {
    override fun getValue(thisRef: p_2, property: KProperty<*>): a_2 { throw NullPointerException() }

    companion object {
        @JvmStatic
        fun toItemState(mapper: ItemStateMapperKt): a_2 { throw NullPointerException() }
    }
}
