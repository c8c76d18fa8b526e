/*
 * Exposes GenerateOutputFileUriUseCase as a lazily resolved function. Construction does no lookup;
 * each invoke reads the scope from the component and requests the use case from it.
 */
package com.zalsalin.ap3.share.progress.bulkexport

import com.zalsalin.ap3.export.domain.GenerateOutputFileUriUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves the dependency from the component's own scope, or else from Koin's root scope. */
class GenerateOutputFileUriDependency(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> GenerateOutputFileUriUseCase {

    override fun invoke(): GenerateOutputFileUriUseCase {
        val scope = if (component is KoinScopeComponent) component.scope
        else component.getKoin().scopeRegistry.rootScope
        // Koin throws when this type is not defined in the chosen scope under the stored
        // qualifier.
        return scope.get(GenerateOutputFileUriUseCase::class, qualifier, parameters)
    }

}
