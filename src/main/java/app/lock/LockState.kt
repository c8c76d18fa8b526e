/*
 * Contract for a lock that can be switched on, off and queried.
 */
package app.lock

interface LockState {
  fun lock()
  fun unlock()
  val isLocked: Boolean
}
