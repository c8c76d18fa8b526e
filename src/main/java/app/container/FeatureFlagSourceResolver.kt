/*
 * Function object giving FeatureFlagSource on demand, so it can be handed around before any
 * container lookup happens.
 */
package app.container

import android.content.ComponentCallbacks
import app.settings.FeatureFlagSource
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves FeatureFlagSource from the Koin scope
class FeatureFlagSourceResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> FeatureFlagSource {
    /**
     * The lookup is not cached here; every call asks Koin, passing a null qualifier or parameters
     * through.
     */
    override fun invoke(): FeatureFlagSource =
        callbacks.getKoin().get(FeatureFlagSource::class, qualifier, parameters)
}
