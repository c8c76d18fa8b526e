package app.di

import org.koin.dsl.module
import addvideo.AddVideoViewModel
import app.artwork.ArtworkVideoCopier
import app.resources2.TrackArtworkController
import app.resources2.TrackArtworkManager
import app.service.ContextService
import org.koin.android.ext.koin.androidApplication

val module = module {
    // The first argument comes from androidApplication() on this scope, not from get().
    factory<AddVideoViewModel> { AddVideoViewModel(androidApplication(), get(), get(), get(), get()) }
    factory<TrackArtworkController> { TrackArtworkManager(get(), get(), get(), get(), get(), get(), get()) }
    factory<ContextService> { ContextService(get(), get(), get()) }
    factory { ArtworkVideoCopier(get(), get(), get()) }
}
