package app.upload

import app.soundcloud.SharingRepository
import app.soundcloud.SoundCloudShareViewModel
import app.soundcloud.SoundCloudTrackRepository
import app.soundcloud.mapper.TrackShareMapper
import app.soundcloud.session.SoundCloudSession
import app.soundcloud.session.TrackExporter
import app.soundcloud.storage.SoundCloudDao
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.binds
import org.koin.dsl.module

// The bindings of this area join as its classes join the build.
val uploadModule = module {
    single { SoundCloudDao(get()) }
    factory { TrackShareMapper(get()) }
    single { SoundCloudTrackRepository(get(), get(), get(), get(), get(), get(), get()) } binds
        arrayOf(SharingRepository::class, SoundCloudSession::class, TrackExporter::class)
    viewModel { SoundCloudShareViewModel(androidApplication(), get(), get(), get(), get(), get(), get()) }
}
