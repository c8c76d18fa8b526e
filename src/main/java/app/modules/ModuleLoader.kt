/*
 * Wraps a ModuleRegistry: load registers the given definition modules with overrides allowed, and
 * start initializes the registry. When INFO logging is enabled, load also times the registration
 * and logs the definition count with the elapsed time.
 */
package app.modules

import app.di2.DefinitionRegistry
import app.logging.LogLevel
import app.timing.Stopwatch

class ModuleLoader private constructor() {
    val registry = ModuleRegistry()
    private var allowOverrides: Boolean = true

    fun start() {
        registry.initialize()
    }

    fun load(modules: List<DefinitionRegistry>) = apply {
        if (!registry.logger.isEnabled(LogLevel.INFO)) {
            registerModules(modules)
            return@apply
        }

        // Time the registration only when INFO logging is on
        val elapsedExperiment = Stopwatch.measure { registerModules(modules) }
        // Counts every definition in the registry, including any from earlier load calls, not only
        // those just added.
        val definitionCount = registry.definitions.count()

        registry.logger.log(
            "loaded $definitionCount definitions - $elapsedExperiment ms"
        )
    }

    private fun registerModules(modules: List<DefinitionRegistry>) {
        registry.register(modules, allowOverrides)
    }

    companion object {
        fun create(): ModuleLoader = ModuleLoader()
    }
}
