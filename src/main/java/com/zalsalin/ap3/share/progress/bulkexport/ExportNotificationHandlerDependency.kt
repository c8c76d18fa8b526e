/*
 * Gives callers an on-demand ExportNotificationHandler taken from Koin. Storing the component,
 * qualifier and parameters means the scope is read only when invoke runs.
 */
package com.zalsalin.ap3.share.progress.bulkexport

import app.export.notification.ExportNotificationHandler
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves the dependency from the component's own scope, or else from Koin's root scope. */
class ExportNotificationHandlerDependency(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ExportNotificationHandler {

    override fun invoke(): ExportNotificationHandler {
        val scope = if (component is KoinScopeComponent) component.scope
        else component.getKoin().scopeRegistry.rootScope
        // Fails with Koin's exception if the scope holds no definition for
        // ExportNotificationHandler under the given qualifier.
        return scope.get(ExportNotificationHandler::class, qualifier, parameters)
    }

}
