/*
 * Deferred supplier of the Navigator; construction does no lookup, only invoke does.
 */
package app.container

import android.content.ComponentCallbacks
import app.navigation2.Navigator
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves the Navigator from the Koin scope
class AppNavigatorResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Navigator {
    /**
     * Each call queries Koin again with the given qualifier and parameter producer, either of
     * which may be null.
     */
    override fun invoke(): Navigator =
        callbacks.getKoin().get(Navigator::class, qualifier, parameters)
}
