/*
 * A deferred Koin lookup for ExportProgressSource, packaged as a no-argument function so it can be
 * passed around and invoked when the source is needed.
 */
package com.zalsalin.ap3.share.progress.bulkexport

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import share.progress2.ExportProgressSource

/** Resolves the dependency from the component's own scope, or else from Koin's root scope. */
class ExportProgressSourceDependency(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ExportProgressSource {

    override fun invoke(): ExportProgressSource {
        val scope = if (component is KoinScopeComponent) component.scope
        else component.getKoin().scopeRegistry.rootScope
        // Koin throws if no definition matches the type and qualifier in the selected scope.
        return scope.get(ExportProgressSource::class, qualifier, parameters)
    }

}
