package app.di11

import app.rename.RenameViewModel
import app.rename.TrackRepository
import app.rename.TrackRepositoryImpl
import mg.b_2
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

object AppModules {
    val module: Module = module {
        // A factory builds a new TrackRepositoryImpl on every resolution.
        factory<TrackRepository> {
            TrackRepositoryImpl(
                trackRepository = get(),
                notificationManager = get()
            )
        }

        // Koin scopes each RenameViewModel to its owner's ViewModel lifecycle.
        viewModel {
            RenameViewModel(
                savedStateHandle = b_2.a(this),
                navigator = get(),
                repository = get(),
                schedulers = get()
            )
        }
    }
}
