/*
 * Registers upload objects with Koin: single entries are built once and shared, and factory
 * entries are built anew on each request.
 */
package app.upload

import app.auth.AuthWebViewInitializer
import app.soundcloud.SharingRepository
import app.soundcloud.SoundCloudShareViewModel
import app.soundcloud.SoundCloudTrackRepository
import app.soundcloud.mapper.TrackShareMapper
import app.soundcloud.session.SoundCloudSession
import app.soundcloud.session.TrackExporter
import app.soundcloud.storage.SoundCloudDao
import com.zalsalin.sessions.R
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.binds
import org.koin.dsl.module

// The bindings of this area join as its classes join the build.
val uploadModule = module {
    single { SoundCloudDao(get()) }
    factory { TrackShareMapper(get()) }
    // binds also exposes this one repository as SharingRepository, SoundCloudSession and
    // TrackExporter, so asking for any of them returns the same instance.
    single { SoundCloudTrackRepository(get(), get(), get(), get(), get(), get(), get()) } binds
        arrayOf(SharingRepository::class, SoundCloudSession::class, TrackExporter::class)
    factory {
        // The client id and redirect URI come from the same string resources that TrackUploader
        // sends, so sign-in and the code exchange agree.
        AuthWebViewInitializer(
            get(), getProperty("upload_auth_url", "https://secure.soundcloud.com/authorize"),
            androidContext().getString(R.string.upload_client_id), androidContext().getString(R.string.upload_redirect_uri)
        )
    }
    viewModel { SoundCloudShareViewModel(androidApplication(), get(), get(), get(), get(), get(), get()) }
}
