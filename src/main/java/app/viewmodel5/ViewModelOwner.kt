/*
 * The default getter fetches a ModuleRegistry from ContextHolder.instance on every access.
 */
package app.viewmodel5

import app.di.ContextHolder
import app.modules.ModuleRegistry

interface ViewModelOwner {
    val viewModel: ModuleRegistry
        get() = ContextHolder.instance.get()
}
