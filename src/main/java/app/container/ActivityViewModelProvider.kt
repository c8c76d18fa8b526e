/*
 * Wraps a store-owner producer as Koin's ViewModelOwner; the producer runs on every invoke.
 */
package app.container

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class ActivityViewModelProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(ownerProducer())
}
