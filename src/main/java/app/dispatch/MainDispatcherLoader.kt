/*
 * Loads the main coroutine dispatcher once, when the object is first initialised, and keeps it in
 * a static field. Factories are found through ServiceLoader using the factory interface's own
 * class loader. The one with the highest priority builds the dispatcher through resolveDispatcher,
 * and each failure path goes through handleError.
 */
package app.dispatch

import app.coroutines.MainCoroutineDispatcher
import java.util.ServiceLoader

internal object MainDispatcherLoader {
    @JvmField
    val mainDispatcher: MainCoroutineDispatcher?

    init {
        TrackExportingWorker.systemFlag("kotlinx.coroutines.fast.service.loader", true)
        mainDispatcher = loadMainDispatcher()
    }

    // Uses the factory with the highest priority; any failure is rethrown.
    private fun loadMainDispatcher(): MainCoroutineDispatcher? {
        try {
            val factoryService = ServiceLoader.load(
                MainDispatcherFactory::class.java,
                MainDispatcherFactory::class.java.getClassLoader()
            )
            // The whole list, not just the winner, is passed on so the chosen factory's
            // createDispatcher receives every discovered factory.
            val factories = factoryService.iterator().asSequence().toList()
            // maxByOrNull keeps the first factory on ties: priorities [1, 3, 3] pick the first 3,
            // and an empty list gives null.
            val factory = factories.maxByOrNull { it.loadPriority() }
            if (factory != null) {
                return resolveDispatcher(factory, factories)
            }
            handleError()
        } catch (e: Throwable) {
            handleError(e)
        }
        return null
    }
}
