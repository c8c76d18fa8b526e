package app.profile

import app.livestream.profile.ObserveTwitchProfileDataUseCase
import app.livestream.twitch.TwitchStreamSettingsViewModel
import app.twitch.api.TwitchApi
import app.twitch.api.TwitchRevokeApi
import app.twitch.login.CyneRelViewModel
import app.twitch.webview.TwitchChromeClient
import app.twitch.webview.TwitchWebViewClient
import kotlinx.coroutines.CoroutineScope
import app.twitch.network.TwitchAuthInterceptor
import cynerel.InternalCyneRelManager
import cynerel.InternalTwitchRepository
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.Retrofit
import streamconfig.GenerateTwitchStreamConfigUseCase

// The bindings of this area join as its classes join the build.
val profileModule = module {
    factory { ObserveTwitchProfileDataUseCase(get()) }
    viewModel { TwitchStreamSettingsViewModel(get(), get(), get(), get(), get()) }
    factory { GenerateTwitchStreamConfigUseCase(get(), get()) }

    // Twitch web services; the base URLs are the Koin properties twitch_auth_base_url and
    // twitch_helix_base_url, by default Twitch's. Helix requests carry the stored token.
    single {
        get<Retrofit.Builder>().baseUrl(getProperty("twitch_auth_base_url", "https://id.twitch.tv/oauth2/"))
            .build()
            .create(TwitchRevokeApi::class.java)
    }
    single {
        get<Retrofit.Builder>().baseUrl(getProperty("twitch_helix_base_url", "https://api.twitch.tv/helix/"))
            .build()
            .newBuilder()
            .client(get<OkHttpClient>().newBuilder().addInterceptor(TwitchAuthInterceptor(get())).build())
            .build()
            .create(TwitchApi::class.java)
    }
    single<ProfileRepository> { InternalTwitchRepository(get()) }
    single { InternalCyneRelManager(androidContext(), get(), get()) } bind SessionSource::class

    // Twitch sign-in page (CyneRelFragment): its web clients work in the screen's scope.
    viewModel { CyneRelViewModel(get()) }
    factory { (scope: CoroutineScope) -> TwitchChromeClient(scope) }
    factory { (scope: CoroutineScope) -> TwitchWebViewClient(get(), scope) }
}
