/*
 * Function object that supplies an AccessibilityManager on demand, so the container lookup happens
 * at the first invoke rather than at construction.
 */
package app.container

import android.content.ComponentCallbacks
import android.view.accessibility.AccessibilityManager
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves the AccessibilityManager from the Koin scope
class AccessibilityManagerResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AccessibilityManager {
    /**
     * Looks up again on every call, passing the optional qualifier and parameter producer to Koin
     * unchanged.
     */
    override fun invoke(): AccessibilityManager =
        callbacks.getKoin().get(AccessibilityManager::class, qualifier, parameters)
}
