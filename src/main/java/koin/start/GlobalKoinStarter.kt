/*
 * Holds one process-wide module loader and its registry, and startKoin can succeed only once.
 * startKoin creates a loader and records it before running the caller's declaration, then starts
 * it. get returns the recorded registry, or fails if nothing has been started.
 */
package koin.start

import app.modules.ModuleLoader
import app.modules.ModuleRegistry
import org.koin.core.error.KoinAppAlreadyStartedException

object GlobalKoinStarter : KoinStarter {
    private var koinApplication: ModuleLoader? = null
    private var koin: ModuleRegistry? = null

    private fun startApplication(
        koinApplication: ModuleLoader,
    ) {
        // A second start throws, because koin is never reset.
        if (this.koin != null) {
            throw KoinAppAlreadyStartedException("A Koin Application has already been started")
        }
        this.koinApplication = koinApplication
        this.koin = koinApplication.loader
    }

    override fun startKoin(appDeclaration: (ModuleLoader) -> Unit) = synchronized(this) {
        val app = ModuleLoader.create()
        startApplication(app)
        appDeclaration.invoke(app)
        app.start()
        app
    }

    override fun get(): ModuleRegistry {
        return koin ?: error("KoinApplication has not been started")
    }
}
