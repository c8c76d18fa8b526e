/*
 * Creates a requested view model by finding the initializer registered for its class and calling
 * it with the given extras. A class with no initializer makes create throw
 * IllegalArgumentException.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactory(
    vararg initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {

    private val initializers: Array<out ViewModelInitializer<*>> = initializers

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var viewModel: ViewModel? = null

        // Matching uses exact Class equality, so subclasses do not match. The loop never stops
        // early, so with duplicate registrations the last one wins.
        initializers.forEach {
            if (it.clazz == modelClass) {
                val createdViewModel = it.initializer(extras)

                if (createdViewModel is ViewModel) {
                    viewModel = createdViewModel
                } else {
                    viewModel = null
                }
            }
        }

        if (viewModel == null) {
            throw IllegalArgumentException(
                "No initializer set for given class ${modelClass.name}"
            )
        }

        @Suppress("UNCHECKED_CAST")
        return viewModel as T
    }
}
