/*
 * Wraps a ContinuationInterceptor as a coroutine context element under its companion key; d()
 * returns the wrapped interceptor.
 */
package androidx.room

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

internal class g_2(
    private val a: ContinuationInterceptor
) : CoroutineContext.Element {
    companion object a_2 : CoroutineContext.Key<g_2>

    override val key: CoroutineContext.Key<g_2>
        get() = g_2

    fun d(): ContinuationInterceptor = a
}
