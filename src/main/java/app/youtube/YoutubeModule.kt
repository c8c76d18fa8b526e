/*
 * Registers the YouTube streaming objects with Koin. Each get() resolves its argument by type when
 * the entry is first built, so these constructors need bindings of the matching types somewhere in
 * the graph.
 */
package app.youtube

import app.livestream.profile.ObserveYoutubeProfileDataUseCase
import app.livestream.youtube.YoutubeStreamSettingsViewModel
import app.resources.SignInLauncher
import app.resources.YouTubeBroadcastApi
import app.signin.YoutubeStreamRepositoryImpl
import app.youtube.api.YoutubeApi
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.zalsalin.dolbyon.youtube.internal.errorhandling.YoutubeErrorHandler
import com.zalsalin.dolbyon.youtube.internal.errorhandling.YoutubeErrorResponseAdapter
import app.signin.SignedOutYoutubeSignIn
import app.track.dao.YouTubePreferences
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import streamconfig.GenerateYoutubeStreamConfigUseCase

// The bindings of this area join as its classes join the build.
val youtubeModule = module {
    single { YouTubePreferences(androidContext(), get(), get()) }
    factory { ObserveYoutubeProfileDataUseCase(get()) }
    viewModel { YoutubeStreamSettingsViewModel(get(), get(), get(), get(), get()) }
    // Anyone asking for SignInLauncher gets this one shared SignedOutYoutubeSignIn.
    single<SignInLauncher> { SignedOutYoutubeSignIn() }

    // Google's token and YouTube Data API services under one base URL, the Koin property
    // youtube_api_base_url (by default Google's); failed answers become YoutubeExceptions.
    single {
        // The builder is taken from the graph, and single means this API object is created once,
        // on first request.
        get<Retrofit.Builder>().baseUrl(getProperty("youtube_api_base_url", "https://www.googleapis.com/"))
            .build()
            .create(YoutubeApi::class.java)
    }
    // Builds a new handler, with a new Moshi, for each request; KotlinJsonAdapterFactory lets
    // Moshi map Kotlin classes by reflection.
    factory { YoutubeErrorHandler(YoutubeErrorResponseAdapter(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())) }
    // Registered under YouTubeBroadcastApi only, so dependents must ask for that type.
    single<YouTubeBroadcastApi> { YoutubeStreamRepositoryImpl(androidContext(), get(), get(), get()) }
    factory { GenerateYoutubeStreamConfigUseCase(get(), get(), get(), get(), get()) }
}
