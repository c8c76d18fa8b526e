/*
 * Wraps a Koin lookup of AppPackageShareIntentUseCase in a no-argument function, so a holder can
 * fetch the use case on demand. Each call picks the scope again and resolves again.
 */
package com.zalsalin.ap3.share.progress.bulkexport

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import share.progress2.AppPackageShareIntentUseCase

/** Resolves the dependency from the component's own scope, or else from Koin's root scope. */
class AppPackageShareIntentDependency(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AppPackageShareIntentUseCase {

    override fun invoke(): AppPackageShareIntentUseCase {
        val scope = if (component is KoinScopeComponent) component.scope
        else component.getKoin().scopeRegistry.rootScope
        // Koin's get throws when the chosen scope has no matching definition, so a missing binding
        // shows up when this is invoked, not when the object is built.
        return scope.get(AppPackageShareIntentUseCase::class, qualifier, parameters)
    }

}
