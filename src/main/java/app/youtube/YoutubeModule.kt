package app.youtube

import app.livestream.profile.ObserveYoutubeProfileDataUseCase
import app.livestream.youtube.YoutubeStreamSettingsViewModel
import app.resources.SignInLauncher
import app.signin.SignedOutYoutubeSignIn
import app.track.dao.YouTubePreferences
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

// The bindings of this area join as its classes join the build.
val youtubeModule = module {
    single { YouTubePreferences(androidContext(), get(), get()) }
    factory { ObserveYoutubeProfileDataUseCase(get()) }
    viewModel { YoutubeStreamSettingsViewModel(get(), get(), get(), get(), get()) }
    single<SignInLauncher> { SignedOutYoutubeSignIn() }
}
