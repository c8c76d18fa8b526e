/*
 * Resolves ExportProgressManager from Koin every time the function is invoked, using the captured
 * component to decide which scope serves the request.
 */
package com.zalsalin.ap3.share.progress.bulkexport

import app.export.notification.ExportProgressManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves the dependency from the component's own scope, or else from Koin's root scope. */
class ExportProgressManagerDependency(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ExportProgressManager {

    override fun invoke(): ExportProgressManager {
        val scope = if (component is KoinScopeComponent) component.scope
        else component.getKoin().scopeRegistry.rootScope
        // No instance is kept in this class; repeated calls return whatever Koin's definition
        // yields for each lookup.
        return scope.get(ExportProgressManager::class, qualifier, parameters)
    }

}
