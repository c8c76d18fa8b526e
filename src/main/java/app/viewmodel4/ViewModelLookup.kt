package app.viewmodel4

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

/**
 * Resolves a ViewModel from the scope,
 * kept in the store of the given [owner]
 */
fun <T : ViewModel> Eg.a_2.resolveViewModel(
    qualifier: Cg.a_2? = null,
    owner: () -> pg.a_2,
    clazz: KClass<T>,
    state: (() -> Bundle?)? = null,
    parameters: (() -> Bg.a_2)? = null,
): T = resolveViewModelParams(
    owner().let { lookup ->
        pg.b_2(
            clazz, qualifier, state, parameters,
            lookup.b(), lookup.a()
        )
    }
)

/**
 * The first argument of ViewModelProvider is its ViewModelStore, so the instance lives as long as
 * the store from viewModelParameters.f().
 */
fun <T : ViewModel> Eg.a_2.resolveViewModelParams(viewModelParameters: pg.b_2<T>): T =
    pg.c_2.b(
        ViewModelProvider(
            viewModelParameters.f(),
            pg.c_2.a(
                this,
                viewModelParameters
            )
        ),
        viewModelParameters
    )
