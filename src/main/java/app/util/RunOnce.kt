package app.util

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs [block] on the first call only: the guard is set before the block runs.
 */
inline fun AtomicBoolean.runOnce(block: () -> Unit) {
    if (compareAndSet(false, true)) block()
}
