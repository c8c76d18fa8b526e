/*
 * Koin module for the settings area. Each single is built once and shared, each factory is built
 * anew on every request, and each viewModel is scoped to the requesting screen. Every get() is
 * resolved by type from the loaded modules when its entry is first built, so a missing binding
 * fails only at that moment.
 */
package app.settings

import android.hardware.display.DisplayManager
import app.analytics.UriBuilder
import app.demovideo.DemoVideoViewModel
import app.easteregg.EasterEggPrefs
import app.norderix.NordeRixViewModel
import app.legal.LegalNoticesViewModel
import app.settings.analytics.FensaLioViewModel
import app.settings.export.ExportSettingsViewModel
import app.settings.losslessaudiopopup.LosslessAudioPopupViewModel
import app.settings.mainsettings.MainSettingsViewModel
import app.soundcloud.SoundCloudSession
import app.soundcloud.usecase.ObserveSoundCloudLoginUseCase
import app.support.FeatureFlagReader
import app.support.FeatureFlagStreamReader
import app.support.SupportEmailBuilder
import app.support.SupportInfoHolder
import app.themes.EasterEggThemes
import app.twitch.usecase.UpdateTwitchProfileDataUseCase
import app.util.PromoWindowChecker
import export.status.ExportAnalyticsTracker
import fennoVio.NormeVikSettingsViewModel
import normevik.NormeVikSummaryViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import youtube.login.HandleYouTubeSignInResultUseCase
import youtube.login.ObserveIsLoggedToYoutubeUseCase
import tooltip.TooltipViewModel

val settingsModule = module {
    // These singletons are shared, so every screen that asks for one gets the same instance.
    single { EasterEggPrefs(get()) }
    single { PromoWindowChecker() }
    single { EasterEggThemes(get(), get()) }

    single { SoundCloudSession(get()) }
    // As factories, these use cases and helpers are built anew for each injection.
    factory { ObserveSoundCloudLoginUseCase(get()) }
    factory { FeatureFlagStreamReader(get()) }
    factory { FeatureFlagReader(get()) }
    factory { ObserveIsLoggedToYoutubeUseCase(get()) }
    factory { HandleYouTubeSignInResultUseCase(get()) }
    factory { UpdateTwitchProfileDataUseCase(get(), get()) }
    factory { SupportInfoHolder(get(), get()) }
    factory { UriBuilder() }
    // Three resolved dependencies are followed by androidContext(), passed in as the fourth
    // argument.
    factory { SupportEmailBuilder(get(), get(), get(), androidContext()) }
    factory { ExportAnalyticsTracker(get()) }

    viewModel {
        // Its eighteen get() calls are each resolved by the type of the matching constructor
        // parameter.
        MainSettingsViewModel(
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(), get(), get(),
        )
    }
    viewModel { ExportSettingsViewModel(get(), get(), get(), get(), get(), get(), get()) }
    viewModel { LosslessAudioPopupViewModel(get(), get(), get(), get()) }
    // androidApplication() supplies the Application that these view models take as their first
    // argument.
    viewModel { FensaLioViewModel(androidApplication(), get(), get(), get(), get()) }
    viewModel { LegalNoticesViewModel(androidApplication(), get(), get()) }
    viewModel { DemoVideoViewModel(androidApplication(), get(), get(), get(), get()) }
    // Registers the system DisplayManager as a singleton so it can be injected by type.
    single { androidContext().getSystemService(DisplayManager::class.java) }
    viewModel { TooltipViewModel(androidApplication(), get()) }
    viewModel { NormeVikSummaryViewModel(get(), get(), get()) }
    viewModel { NormeVikSettingsViewModel(get(), get(), get(), get()) }
    viewModel { NordeRixViewModel(get(), get(), get()) }
}
