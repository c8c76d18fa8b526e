package app.di

import org.koin.dsl.module
import addvideo.AddVideoViewModel
import app.artwork.ArtworkVideoCopier
import app.exporting.ExportingPopupViewModel
import app.exporting.ExportingRepository
import app.resources2.TrackArtworkController
import app.resources2.TrackArtworkManager
import app.metadata.TrackMetadataRetriever
import app.track.thumbnail.TrackMetadataProvider
import app.track.thumbnail.TrackThumbnailCreator
import org.koin.android.ext.koin.androidApplication

val module = module {
    // The first argument comes from androidApplication() on this scope, not from get().
    factory<AddVideoViewModel> { AddVideoViewModel(androidApplication(), get(), get(), get(), get()) }
    factory<TrackArtworkController> { TrackArtworkManager(get(), get(), get(), get(), get(), get(), get()) }
    factory<TrackMetadataProvider> { TrackThumbnailCreator(get(), get(), get()) }
    factory { TrackMetadataRetriever(get()) }
    factory { ArtworkVideoCopier(get(), get(), get()) }
    // The export popup that AddVideoViewModel opens while the chosen visual is exported.
    factory { ExportingPopupViewModel(androidApplication(), get(), get(), get()) }
    factory { ExportingRepository(get(), get(), get()) }
}
