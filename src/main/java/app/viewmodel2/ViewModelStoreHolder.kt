/*
 * Pairs a ViewModelStore with an optional SavedStateOwner; the companion factories take the store
 * from a ViewModelStoreOwner, with or without a registry.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.ids.SavedStateOwner

class ViewModelStoreHolder(
    val store: ViewModelStore,
    val stateRegistry: SavedStateOwner? = null
) {
    companion object {
        /**
         * Leaves stateRegistry null, so holders built here carry no saved-state owner.
         */
        fun create(storeOwner: ViewModelStoreOwner): ViewModelStoreHolder =
            ViewModelStoreHolder(storeOwner.viewModelStore)

        fun createWithRegistry(
            storeOwner: ViewModelStoreOwner,
            stateRegistry: SavedStateOwner
        ): ViewModelStoreHolder = ViewModelStoreHolder(storeOwner.viewModelStore, stateRegistry)
    }
}
