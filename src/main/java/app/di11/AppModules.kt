/*
 * Registers in a Koin module how to build the track repository and the rename view model, filling
 * each constructor argument with get() from definitions in the running Koin container.
 */
package app.di11

import app.rename.RenameViewModel
import app.rename.TrackRepository
import app.rename.TrackRepositoryImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.android.ext.koin.androidApplication

object AppModules {
    val module: Module = module {
        // A factory yields a fresh TrackRepositoryImpl on every resolution, so each view model
        // gets its own repository.
        factory<TrackRepository> {
            TrackRepositoryImpl(
                trackActions = get(),
                ap3PlayerNotificationManager = get()
            )
        }

        // androidApplication() needs Koin to have been started with an Android context.
        viewModel {
            RenameViewModel(
                application = androidApplication(),
                navigator = get(),
                repository = get(),
                appRxSchedulers = get()
            )
        }
    }
}
