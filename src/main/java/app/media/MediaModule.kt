package app.media

import app.livestream.analytics.LiveStreamAnalytics
import app.livestream.rtmp.CustomRtmpStreamSettingsViewModel
import app.livestream.welcome.LivestreamViewModel
import app.livestream5.LiveStreamViewModel
import app.track.dao.NormeVikPrefs
import app.uri.PathNormalizer
import app.uri.RtmpUriValidator
import livestream.usecase.ObserveCameraErrorsUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import streamconfig.GenerateCustomRtmpStreamConfigUseCase

// The bindings of this area join as its classes join the build.
val mediaModule = module {
    factory { PathNormalizer() }
    factory { RtmpUriValidator(get()) }
    viewModel { CustomRtmpStreamSettingsViewModel(get(), get(), get(), get(), get(), get()) }
    single { NormeVikPrefs(androidContext(), get()) }
    factory { LiveStreamAnalytics(get(), get(), get(), get(), get()) }
    viewModel { LivestreamViewModel(get(), get(), get()) }
    factory { ObserveCameraErrorsUseCase(get()) }
    factory { GenerateCustomRtmpStreamConfigUseCase(get(), get(), get()) }
    viewModel { LiveStreamViewModel(androidApplication(), get(), get(), get(), get(), get(), get(), get()) }
}
