/*
 * Supplies SharedPrefsWrapper lazily: the container is queried only when invoke runs.
 */
package app.container

import android.content.ComponentCallbacks
import app.system.SharedPrefsWrapper
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves SharedPrefsWrapper from the Koin scope
class SharedPrefsWrapperResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> SharedPrefsWrapper {
    /**
     * Qualifier and parameter producer are forwarded as given; nothing is stored, so each call
     * performs a fresh lookup.
     */
    override fun invoke(): SharedPrefsWrapper =
        callbacks.getKoin().get(SharedPrefsWrapper::class, qualifier, parameters)
}
