/*
 * Delegates startup to the starter from Koin.starter, returning its loader.
 */
package koin.start

import app.modules.ModuleLoader
import koin.platform.Koin

fun startKoin(appDeclaration: (ModuleLoader) -> Unit): ModuleLoader = Koin.starter.get().startKoin(appDeclaration)
