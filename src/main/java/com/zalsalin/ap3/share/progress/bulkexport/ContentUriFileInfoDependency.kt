/*
 * Supplies ContentUriFileInfoUseCase from Koin through a plain function type. The lookup waits
 * until invoke, and nothing is cached here, so every call asks the container again.
 */
package com.zalsalin.ap3.share.progress.bulkexport

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import share.progress2.ContentUriFileInfoUseCase

/** Resolves the dependency from the component's own scope, or else from Koin's root scope. */
class ContentUriFileInfoDependency(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ContentUriFileInfoUseCase {

    override fun invoke(): ContentUriFileInfoUseCase {
        val scope = if (component is KoinScopeComponent) component.scope
        else component.getKoin().scopeRegistry.rootScope
        // A null qualifier picks the unqualified definition and null parameters pass none; if no
        // definition matches, Koin throws.
        return scope.get(ContentUriFileInfoUseCase::class, qualifier, parameters)
    }

}
