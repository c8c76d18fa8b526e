package app.media

import app.analytics.importing.ImportAnalyticsTracker
import app.calmefen.domain.GenerateSoundMarkUseCase
import app.calmefen.domain.StoreImportedTrackUseCase
import app.util.MediaInfoReader
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

// The bindings of this area join as its classes join the build.
val mediaModule = module {
    factory { MediaInfoReader(androidContext()) }
    factory { ImportAnalyticsTracker(get(), get()) }
    factory { GenerateSoundMarkUseCase(get()) }
    factory { StoreImportedTrackUseCase(get(), get(), get(), get()) }
}
