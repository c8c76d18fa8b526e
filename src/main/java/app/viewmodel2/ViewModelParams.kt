/*
 * Carries the inputs for resolving a view model: its class, optional qualifier, lazily supplied
 * state and parameters, target store and optional registry owner.
 */
package app.viewmodel2

import android.os.Bundle
import androidx.lifecycle.ViewModelStore
import app.ids.SavedStateOwner
import app.qualifier.Qualifier
import kotlin.reflect.KClass
import app.parameters.ParametersHolder

class ViewModelParams<T : Any>(
    val clazz: KClass<T>,
    val qualifier: Qualifier?,
    val state: (() -> Bundle)?,
    val parameters: (() -> ParametersHolder)?,
    val viewModelStore: ViewModelStore,
    val registryOwner: SavedStateOwner?
)
