/*
 * Lock flag held in an AtomicBoolean that starts locked; lock and unlock log a debug line and set
 * it, and isLocked reads it.
 */
package app.lock

import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

class AtomicLockState : LockState {
  private var enabled = true
  private val lockedState = AtomicBoolean(true)

  override val isLocked: Boolean
    get() = lockedState.get()

  override fun lock() {
    Timber.d("ArtemisLock enabled")
    lockedState.set(true)
  }

  override fun unlock() {
    Timber.d("ArtemisLock disabled")
    lockedState.set(false)
  }
}
