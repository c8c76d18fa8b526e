/*
 * Declares a single callback that gives back a value of type T.
 */
package pool

interface Releasable<T> {
    fun release(value: T)
}
