package app.exception

import Vg.a_2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Extends the element keyed by CoroutineExceptionHandler, so adding it to a context makes it
 * receive uncaught coroutine exceptions.
 */
class LoggingExceptionHandler :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        a_2.a.d(exception)
    }
}
