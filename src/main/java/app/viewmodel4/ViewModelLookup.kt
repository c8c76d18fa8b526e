package app.viewmodel4

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.androidx.viewmodel.pickFactory
import org.koin.androidx.viewmodel.resolveInstance

/**
 * Resolves a ViewModel from the scope,
 * kept in the store of the given [owner]
 */
fun <T : ViewModel> Scope.resolveViewModel(
    qualifier: Qualifier? = null,
    owner: () -> ViewModelOwner,
    clazz: KClass<T>,
    state: (() -> Bundle?)? = null,
    parameters: (() -> ParametersHolder)? = null,
): T = resolveViewModelParams(
    owner().let { lookup ->
        ViewModelParameter(
            clazz, qualifier, state, parameters,
            lookup.store, lookup.stateRegistry
        )
    }
)

/**
 * The first argument of ViewModelProvider is its ViewModelStore, so the instance lives as long as
 * the store from viewModelParameters.viewModelStore.
 */
fun <T : ViewModel> Scope.resolveViewModelParams(viewModelParameters: ViewModelParameter<T>): T =
    ViewModelProvider(
        viewModelParameters.viewModelStore,
        pickFactory(
            viewModelParameters
        )
    ).resolveInstance(
        viewModelParameters
    )
