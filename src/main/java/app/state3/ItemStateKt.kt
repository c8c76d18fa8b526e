package app.state3

import androidx.lifecycle.p_2

import Eg.a_2

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Every member throws NullPointerException, so any read through this delegate or either helper
 * fails.
 */
class ItemStateKt<T> : ReadOnlyProperty<p_2, a_2> {
    override fun getValue(thisRef: p_2, property: KProperty<*>): a_2 { throw NullPointerException() }

    companion object {
        @JvmStatic
        fun clearItemState(itemState: ItemStateKt<*>) { throw NullPointerException() }

        @JvmStatic
        fun createItemState(itemState: ItemStateKt<*>): a_2 { throw NullPointerException() }
    }
}
