/*
 * Fixed-capacity object pool kept as a stack in an array: release pushes, and acquire pops the
 * most recently released instance. Slots from size upward always hold null. It has no locking of
 * its own.
 */
package pool

open class BoundedPool<T : Any>(
    maxPoolSize: Int
) : Pool<T> {

    private val items: Array<Any?>
    private var size = 0

    init {
        // A zero or negative capacity throws IllegalArgumentException.
        require(maxPoolSize > 0) {
            "The max pool size must be > 0"
        }
        items = arrayOfNulls(maxPoolSize)
    }

    /**
     * Identity check over the filled slots only, so equal but distinct objects can both be pooled.
     */
    private fun contains(instance: T): Boolean {
        for (i in 0 until size) {
            if (items[i] === instance) {
                return true
            }
        }
        return false
    }

    /**
     * Throws IllegalStateException on a double release. With capacity 2 and two items stored, it
     * returns false and keeps nothing.
     */
    override fun release(instance: T): Boolean {
        if (contains(instance)) {
            error("Already in the pool!")
        }
        if (size < items.size) {
            items[size] = instance
            size++
            return true
        }
        return false
    }

    override fun acquire(): T? {
        if (size > 0) {
            val lastPooledIndex: Int = size - 1
            val instance = items[lastPooledIndex]
            // Clearing the slot stops the pool from holding an instance it has handed out.
            items[lastPooledIndex] = null
            size--
            return instance as T
        }
        return null
    }
}
