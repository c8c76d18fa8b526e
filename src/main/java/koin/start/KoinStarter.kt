/*
 * Contract for starting a module loader and retrieving the resulting registry.
 */
package koin.start

import app.modules.ModuleLoader
import app.modules.ModuleRegistry

interface KoinStarter {
    fun startKoin(appDeclaration: (ModuleLoader) -> Unit): ModuleLoader
    fun get(): ModuleRegistry
}
