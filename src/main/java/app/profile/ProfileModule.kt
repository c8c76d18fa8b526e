package app.profile

import app.livestream.profile.ObserveTwitchProfileDataUseCase
import app.livestream.twitch.TwitchStreamSettingsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import streamconfig.GenerateTwitchStreamConfigUseCase

// The bindings of this area join as its classes join the build.
val profileModule = module {
    factory { ObserveTwitchProfileDataUseCase(get()) }
    viewModel { TwitchStreamSettingsViewModel(get(), get(), get(), get(), get()) }
    factory { GenerateTwitchStreamConfigUseCase(get(), get()) }
}
