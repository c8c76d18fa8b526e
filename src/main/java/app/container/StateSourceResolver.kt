/*
 * Deferred supplier of the livestream StateSource; building this object performs no lookup.
 */
package app.container

import android.content.ComponentCallbacks
import app.livestream.state.StateSource
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves StateSource from the Koin scope
class StateSourceResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> StateSource {
    /**
     * Every call resolves through the callbacks' Koin instance with the stored qualifier and
     * parameter producer.
     */
    override fun invoke(): StateSource =
        callbacks.getKoin().get(StateSource::class, qualifier, parameters)
}
