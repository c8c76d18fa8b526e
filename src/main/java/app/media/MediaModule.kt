package app.media

import app.livestream.rtmp.CustomRtmpStreamSettingsViewModel
import app.uri.PathNormalizer
import app.uri.RtmpUriValidator
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

// The bindings of this area join as its classes join the build.
val mediaModule = module {
    factory { PathNormalizer() }
    factory { RtmpUriValidator(get()) }
    viewModel { CustomRtmpStreamSettingsViewModel(get(), get(), get(), get(), get(), get()) }
}
