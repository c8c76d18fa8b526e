/*
 * Gives MviConfig its defaults: a LoggingExceptionHandler, Dispatchers.Default for launching and
 * transforming, and Dispatchers.Main.immediate, which skips redispatch when already on the main
 * thread.
 */
package app.mvi

import app.exception.LoggingExceptionHandler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers

data class MviDefaultConfig(
    override val exceptionHandler: CoroutineExceptionHandler = LoggingExceptionHandler(),
    override val launchDispatcher: CoroutineDispatcher = Dispatchers.Default,
    override val transformDispatcher: CoroutineDispatcher = Dispatchers.Default,
    override val transformDispatcherImmediate: CoroutineDispatcher = Dispatchers.Main.immediate
) : MviConfig
