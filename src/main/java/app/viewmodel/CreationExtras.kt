/*
 * A keyed, typed bag of extra values for view-model initializers, where the empty variant returns
 * null for every key.
 */
package app.viewmodel

abstract class CreationExtras internal constructor() {

    internal val extrasMap: MutableMap<Key<*>, Any?> = mutableMapOf()

    abstract operator fun <T> get(key: Key<T>): T?

    interface Key<T>

    object EmptyCreationExtras : CreationExtras() {
        override fun <T> get(key: Key<T>): T? = null
    }

}
