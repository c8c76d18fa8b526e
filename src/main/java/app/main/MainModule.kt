package app.main

import app.container.RecordingControls
import app.container.TooltipFlagRepository
import org.koin.dsl.module

// The bindings of this area join as its classes join the build.
val mainModule = module {
    single<RecordingControls> { TooltipFlagRepository(get(), get()) }
}
