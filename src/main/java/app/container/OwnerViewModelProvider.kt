/*
 * Builds Koin's ViewModelOwner from the component itself on each call.
 */
package app.container

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class OwnerViewModelProvider(private val callbacks: ComponentCallbacks) : () -> ViewModelOwner {
    /**
     * The component must be a ViewModelStoreOwner or the cast throws; saved state is null unless
     * it is also a SavedStateRegistryOwner.
     */
    override fun invoke(): ViewModelOwner =
        ViewModelOwner.from(callbacks as ViewModelStoreOwner, callbacks as? SavedStateRegistryOwner)
}
