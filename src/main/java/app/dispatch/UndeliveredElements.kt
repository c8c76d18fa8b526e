/*
 * Runs an undelivered-element handler and gathers what it throws into one
 * UndeliveredElementException. undeliveredElementHandler builds a callback that ignores its
 * Throwable argument and calls reportUndelivered. reportUndelivered passes any resulting exception
 * to CoroutineExceptions.handleCoroutineException with the given context.
 */
package app.dispatch

import app.coroutines.CoroutineExceptions
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.internal.UndeliveredElementException

internal fun <E> callHandler(
    handler: (E) -> Unit,
    element: E,
    undeliveredElementException: UndeliveredElementException? = null
): UndeliveredElementException? {
    try {
        handler.invoke(element)
    } catch (e: Throwable) {
        // With no accumulator, a throw t1 yields a new wrapper E1. A later call that passes E1 and
        // throws t2 adds t2 to E1 as suppressed and returns E1. A throw identical to E1's cause is
        // wrapped afresh instead.
        if (undeliveredElementException == null || undeliveredElementException.cause === e) {
            return UndeliveredElementException(
                "Exception in undelivered element handler for " + element,
                e
            )
        }
        undeliveredElementException.addSuppressed(e)
    }
    // Reached when the handler succeeds or after a suppressed throw is added, so the accumulator
    // comes back unchanged; a clean first call returns null.
    return undeliveredElementException
}

internal fun <E> undeliveredElementHandler(
    handler: (E) -> Unit,
    element: E,
    context: CoroutineContext
): (Throwable) -> Unit {
    return { reportUndelivered(handler, element, context) }
}

internal fun <E> reportUndelivered(handler: (E) -> Unit, element: E, context: CoroutineContext) {
    callHandler(handler, element, null)?.let {
        CoroutineExceptions.handleCoroutineException(context, it)
    }
}
