/*
 * Declares one Koin module whose single definitions each give one shared instance, three of them
 * built from the Android context.
 */
package app.di5

import app.api.ApiService
import app.api.ApiServiceImpl
import app.media2.FeatureSupport
import app.media2.MediaUriReader
import app.storage3.TrackFileStore
import app.storage3.TrackStorage
import app.storage4.AndroidScopeStorageManager
import app.storage4.ScopeStorageManager
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val appModule = module {
    single { MediaUriReader(androidContext()) }
    single { FeatureSupport() }
    // Bound as ApiService, so injection sites ask for the interface, not ApiServiceImpl.
    single<ApiService> { ApiServiceImpl() }
    single<TrackStorage> { TrackFileStore(androidContext()) }
    single<ScopeStorageManager> { AndroidScopeStorageManager(androidContext()) }
}
