package app.di

import Gg.module
import addvideo.AddVideoViewModel
import app.resources2.TrackArtworkController
import app.resources2.TrackArtworkManager
import app.service.ContextService
import mg.b_2

val module = module {
    // The first argument comes from b_2.a applied to this scope, not from get().
    factory<AddVideoViewModel> { AddVideoViewModel(b_2.a(this), get(), get(), get(), get()) }
    factory<TrackArtworkController> { TrackArtworkManager(get(), get(), get(), get(), get(), get(), get()) }
    factory<ContextService> { ContextService(get(), get(), get()) }
}
