/*
 * Resolves ExportWorkRequest from Koin on each call, choosing the component's own scope when it
 * has one and otherwise the root scope.
 */
package com.zalsalin.ap3.share.progress.bulkexport

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import work.request.ExportWorkRequest

/** Resolves the dependency from the component's own scope, or else from Koin's root scope. */
class ExportWorkRequestDependency(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ExportWorkRequest {

    override fun invoke(): ExportWorkRequest {
        val scope = if (component is KoinScopeComponent) component.scope
        else component.getKoin().scopeRegistry.rootScope
        // If no definition matches, Koin throws from this call; the qualifier and parameters are
        // passed through unchanged.
        return scope.get(ExportWorkRequest::class, qualifier, parameters)
    }

}
