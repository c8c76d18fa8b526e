/*
 * Contract for main-dispatcher factories that MainDispatcherLoader discovers and ranks by
 * loadPriority.
 */
package app.dispatch

import app.coroutines.MainCoroutineDispatcher

internal interface MainDispatcherFactory {
    fun createDispatcher(allFactories: List<MainDispatcherFactory>): MainCoroutineDispatcher

    fun loadPriority(): Int

    fun factoryName(): String?
}
