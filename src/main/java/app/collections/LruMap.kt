package app.collections

/**
 * This is a LRU (Least Recently Used) Map that uses an internal [LinkedHashMap] to
 * operate.
 */
class LruMap<K : Any, V : Any> constructor(initialCapacity: Int, loadFactor: Float) {

    /**
     * Access order is on, so get and put move an entry to the end and entries iterates least
     * recently used first.
     */
    private val map: LinkedHashMap<K, V> =
            LinkedHashMap(initialCapacity, loadFactor, true)

    /**
     * A live view of the map: a get while iterating reorders it and can throw
     * ConcurrentModificationException.
     */
    val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = map.entries

    val isEmpty: Boolean
        get() = map.isEmpty()

    fun get(key: K): V? {
        return map[key]
    }

    fun put(key: K, value: V): V? {
        return map.put(key, value)
    }

    fun remove(key: K): V? {
        return map.remove(key)
    }
}
