package app.safety

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.EmptyCoroutineContext

/** Runs [block]; whatever it throws goes to this handler instead of the caller. */
inline fun CoroutineExceptionHandler.runSafely(block: () -> Unit) {
    try {
        block()
    } catch (throwable: Throwable) {
        handleException(EmptyCoroutineContext, throwable)
    }
}
