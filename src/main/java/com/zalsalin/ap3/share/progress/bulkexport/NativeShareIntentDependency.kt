/*
 * Wraps the Koin lookup of NativeShareIntentUseCase in a function, so callers fetch it only when
 * they need it and get a fresh resolution on each call.
 */
package com.zalsalin.ap3.share.progress.bulkexport

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import share.progress2.NativeShareIntentUseCase

/** Resolves the dependency from the component's own scope, or else from Koin's root scope. */
class NativeShareIntentDependency(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> NativeShareIntentUseCase {

    override fun invoke(): NativeShareIntentUseCase {
        val scope = if (component is KoinScopeComponent) component.scope
        else component.getKoin().scopeRegistry.rootScope
        // Null qualifier and parameters mean the default, unqualified definition with no
        // arguments; a missing definition makes Koin throw.
        return scope.get(NativeShareIntentUseCase::class, qualifier, parameters)
    }

}
