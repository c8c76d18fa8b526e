/*
 * Fetches ExportDestinationResolver from Koin when invoked, so code holding this function can get
 * the resolver lazily without touching Koin itself.
 */
package com.zalsalin.ap3.share.progress.bulkexport

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import share.progress2.ExportDestinationResolver

/** Resolves the dependency from the component's own scope, or else from Koin's root scope. */
class ExportDestinationResolverDependency(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ExportDestinationResolver {

    override fun invoke(): ExportDestinationResolver {
        val scope = if (component is KoinScopeComponent) component.scope
        else component.getKoin().scopeRegistry.rootScope
        // Throws from Koin if the chosen scope cannot resolve the type; on the root-scope path
        // only root-level definitions are visible.
        return scope.get(ExportDestinationResolver::class, qualifier, parameters)
    }

}
