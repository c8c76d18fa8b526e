/*
 * Bundles the exception handler and the dispatchers for launching and for transforming, including
 * an immediate transform dispatcher.
 */
package app.mvi

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler

interface MviConfig {
    val exceptionHandler: CoroutineExceptionHandler
    val transformDispatcher: CoroutineDispatcher
    val transformDispatcherImmediate: CoroutineDispatcher
    val launchDispatcher: CoroutineDispatcher
}
