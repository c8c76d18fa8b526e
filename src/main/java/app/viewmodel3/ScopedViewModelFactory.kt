/*
 * Creates ViewModels by asking the injection scope for the class, qualifier and parameters held in
 * ViewModelParams. The requested modelClass is not consulted, and the result is cast to it
 * unchecked.
 */
package app.viewmodel3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.viewmodel2.ViewModelParams
import di.Scope

/**
 * A simple ViewModelFactory that delegates ViewModel creation to a scope.
 */
class ScopedViewModelFactory<T : ViewModel> (
        private val scope: Scope,
        private val parameters: ViewModelParams<T>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
        return scope.get<ViewModel>(parameters.clazz, parameters.qualifier, parameters.parameters) as VM
    }
}
