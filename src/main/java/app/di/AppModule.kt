package app.di

import Gg.module
import addvideo.AddVideoViewModel
import app.resources2.TrackArtworkController
import app.resources2.TrackArtworkManager
import app.service.ContextService
import org.koin.android.ext.koin.androidApplication

val module = module {
    // The first argument comes from androidApplication() on this scope, not from get().
    factory<AddVideoViewModel> { AddVideoViewModel(androidApplication(), get(), get(), get(), get()) }
    factory<TrackArtworkController> { TrackArtworkManager(get(), get(), get(), get(), get(), get(), get()) }
    factory<ContextService> { ContextService(get(), get(), get()) }
}
