package app.main

import app.container.MainContainerViewModel
import app.container.RecordingControls
import app.container.TooltipFlagRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

// The bindings of this area join as its classes join the build.
val mainModule = module {
    single<RecordingControls> { TooltipFlagRepository(get(), get()) }
    viewModel { MainContainerViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
}
