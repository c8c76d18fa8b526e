/*
 * Implements Lockable by forwarding to a wrapped Lock, a new ReentrantLock by default.
 */
package app.locks

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class LockDelegate(protected val delegate: Lock = ReentrantLock()) : Lockable {
    override fun lock() = delegate.lock()
    override fun unlock() = delegate.unlock()
}
