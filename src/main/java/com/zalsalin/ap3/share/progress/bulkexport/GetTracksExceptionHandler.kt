/*
 * A coroutine context element that catches uncaught coroutine failures and logs them through
 * Timber with a fixed message.
 */
package com.zalsalin.ap3.share.progress.bulkexport

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import timber.log.Timber

class GetTracksExceptionHandler(
    key: CoroutineExceptionHandler.Key = CoroutineExceptionHandler.Key
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    /**
     * It only logs: nothing is rethrown or retried, so the failure gives no other signal from
     * here.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Timber.e(exception, "Get tracks failed")
    }

}
