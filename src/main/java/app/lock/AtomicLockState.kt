package app.lock

import java.util.concurrent.atomic.AtomicBoolean

class AtomicLockState : LockState {
  private var enabled = true
  /**
   * Starts locked, so isLocked is true before the first lock or unlock call.
   */
  private val lockedState = AtomicBoolean(true)

  override val isLocked: Boolean
    get() = lockedState.get()

  override fun lock() {
    Vg.a_2.a.a("ArtemisLock enabled")
    lockedState.set(true)
  }

  override fun unlock() {
    Vg.a_2.a.a("ArtemisLock disabled")
    lockedState.set(false)
  }
}
