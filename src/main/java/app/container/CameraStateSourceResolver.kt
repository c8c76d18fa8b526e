/*
 * Supplies CameraStateSource on demand, moving the container lookup from construction to the first
 * call.
 */
package app.container

import android.content.ComponentCallbacks
import app.camera.CameraStateSource
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves CameraStateSource from the Koin scope
class CameraStateSourceResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> CameraStateSource {
    /**
     * The Koin instance comes from the callbacks component; qualifier and parameters pass through
     * as given, null meaning none.
     */
    override fun invoke(): CameraStateSource =
        callbacks.getKoin().get(CameraStateSource::class, qualifier, parameters)
}
