/*
 * Runs BoundedPool's release and acquire under one private lock, so each check-and-push or pop is
 * atomic across threads.
 */
package pool

class SynchronizedPool<T : Any>(maxPoolSize: Int) : BoundedPool<T>(maxPoolSize) {

    private val lock = Any()

    override fun release(instance: T) = synchronized(lock) {
        super.release(instance)
    }

    override fun acquire(): T? = synchronized(lock) {
        super.acquire()
    }
}
