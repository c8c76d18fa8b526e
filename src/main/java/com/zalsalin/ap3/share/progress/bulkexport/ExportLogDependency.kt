/*
 * Turns a Koin component into a function returning ExportLogUseCase, with the lookup done each
 * time the function is called, not up front.
 */
package com.zalsalin.ap3.share.progress.bulkexport

import app.export3.ExportLogUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves the dependency from the component's own scope, or else from Koin's root scope. */
class ExportLogDependency(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ExportLogUseCase {

    override fun invoke(): ExportLogUseCase {
        val scope = if (component is KoinScopeComponent) component.scope
        else component.getKoin().scopeRegistry.rootScope
        // With a null qualifier and null parameters this is a plain type lookup; if nothing is
        // registered, Koin throws here.
        return scope.get(ExportLogUseCase::class, qualifier, parameters)
    }

}
