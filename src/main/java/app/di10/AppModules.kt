/*
 * Koin module that wires the email signup, onboarding lobby and video, demo video analytics and
 * mailing list screens into the dependency container. A single is built once and then shared, a
 * factory is built anew on each request, and a viewModel is tied to the lifecycle of its screen.
 * Each get() resolves its argument by type when the definition is first created, so every
 * requested type must be registered in the container by then. The ExoPlayer lives in a named scope
 * instead, so it exists only while that scope is open.
 */
package app.di10

import analytics.scope.DemoVideoAnalyticsTracker
import androidx.media3.exoplayer.ExoPlayer
import app.analytics2.DemoVideoAnalytics
import app.audio3.VolumeMonitor
import app.device.ObserveDeviceMutedStateUseCase
import app.network.NetworkChecker
import app.util.AudioInfoProvider
import app.util.AudioManagerHeadphoneDetector
import app.validation.EmailValidator
import app.volume.VolumeStarter
import onboarding.lobby.OnboardingLobbyViewModel
import app.onboarding.video.OnboardingVideoViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import org.koin.dsl.onClose
import ui.signup.EmailSignupViewModel
import ui.signup.SignupRepository
import app.email.EmailViewModel
import app.email.MailingListRepository

val appModule = module {
    viewModel {
        EmailSignupViewModel(
            application = androidApplication(),
            emailValidator = get(),
            repository = get(),
            appRxSchedulers = get(),
            internetConnectionChecker = get(),
            analyticsDao = get(),
            configDao = get(),
            analyticsManager = get(),
            navigator = get()
        )
    }

    single { EmailValidator() }
    // Built with the application context from androidContext(), so the checker does not hold any
    // single screen.
    single { NetworkChecker(androidContext()) }

    // The explicit type parameter binds this instance to SignupRepository, which is the type that
    // get() looks up.
    single<SignupRepository> {
        SignupRepository(
            configDao = get(),
            epiService = get()
        )
    }

    // The onboarding screens: the lobby, its analytics and the device's muted state.
    viewModel {
        OnboardingLobbyViewModel(
            mviConfig = get(),
            navigator = get(),
            volumeHelper = get(),
            onboardingAnalytics = get(),
            userPropertiesDao = get(),
            observeDeviceMutedStateUseCase = get(),
            saveOnboardingDataAndCleanupUseCase = get()
        )
    }

    viewModel {
        OnboardingVideoViewModel(
            mviConfig = get(),
            navigator = get(),
            onboardingAnalytics = get(),
            userPropertiesDao = get(),
            observeDeviceMutedStateUseCase = get(),
            saveOnboardingDataAndCleanupUseCase = get()
        )
    }

    single { VolumeMonitor(androidContext()) }
    // Each injection gets a new use case, but its argument comes from the container by type, so it
    // can be a shared single.
    factory { ObserveDeviceMutedStateUseCase(get()) }
    factory { VolumeStarter(configDao = get(), volumeHelper = get(), navigationDispatcher = get()) }

    // The detectors are built inline here rather than resolved from the container, so each
    // AudioInfoProvider belongs to its own analytics single and is not shared with the one at the
    // next definition.
    single {
        DemoVideoAnalytics(
            headPhonesDetector = AudioManagerHeadphoneDetector(androidContext(), get()),
            audioDetector = AudioInfoProvider(androidContext()),
            analyticsManager = get()
        )
    }
    single {
        DemoVideoAnalyticsTracker(
            analyticsManager = get(),
            demoVideoAnalyticsHelper = get(),
            audioDetector = AudioInfoProvider(androidContext())
        )
    }

    // One player for the onboarding screens, shared while their scope is open.
    scope(named("onboardingScope")) {
        // Within one open onboardingScope every request gets the same player, and closing the
        // scope calls release() on it; the safe call is there because the closed value is
        // nullable.
        scoped { ExoPlayer.Builder(androidContext()).build() } onClose { it?.release() }
    }

    // The mailing list screen: join, or change the address already joined.
    single { MailingListRepository(configDao = get(), epiService = get()) }
    // The arguments are positional, so each get() resolves the type of the constructor parameter
    // at that position.
    viewModel { EmailViewModel(androidApplication(), get(), get(), get(), get(), get(), get()) }
}
