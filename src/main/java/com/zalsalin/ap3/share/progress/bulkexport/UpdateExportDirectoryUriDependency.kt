/*
 * Wraps the Koin lookup of UpdateExportDirectoryUriUseCase in a no-argument function. The scope is
 * chosen and the use case is resolved afresh on each invoke.
 */
package com.zalsalin.ap3.share.progress.bulkexport

import app.export3.UpdateExportDirectoryUriUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves the dependency from the component's own scope, or else from Koin's root scope. */
class UpdateExportDirectoryUriDependency(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> UpdateExportDirectoryUriUseCase {

    override fun invoke(): UpdateExportDirectoryUriUseCase {
        val scope = if (component is KoinScopeComponent) component.scope
        else component.getKoin().scopeRegistry.rootScope
        // If the selected scope has no matching definition for this type and qualifier, Koin
        // throws when the function is called.
        return scope.get(UpdateExportDirectoryUriUseCase::class, qualifier, parameters)
    }

}
