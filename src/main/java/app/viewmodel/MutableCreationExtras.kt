/*
 * An editable form of the extras. It starts from a copy of another extras object's entries, then
 * stores and reads values by typed key.
 */
package app.viewmodel

class MutableCreationExtras(
    initialExtras: CreationExtras = CreationExtras.EmptyCreationExtras,
) : CreationExtras() {

    init {
        extrasMap.putAll(initialExtras.extrasMap)
    }

    override fun <T> get(key: Key<T>): T? = extrasMap[key] as? T

    operator fun <T> set(key: Key<T>, t: T) {
        extrasMap[key] = t
    }
}
