package app.media

import app.analytics.importing.ImportAnalyticsTracker
import app.bottombar.BottomBarManager
import app.calmefen.MediaImporter
import app.calmefen.domain.ExecuteCalmeFenUseCase
import app.calmefen.domain.GenerateSoundMarkUseCase
import app.calmefen.domain.StoreImportedTrackUseCase
import app.events.EventRelay
import app.importprogress.ImportProgressViewModel
import app.livestream.analytics.LiveStreamAnalytics
import app.livestream.rtmp.CustomRtmpStreamSettingsViewModel
import app.livestream.welcome.LivestreamViewModel
import app.track.dao.NormeVikPrefs
import app.trackdetails.PlaybackController
import app.trackdetails.PlaybackController2
import app.trackdetails.TrackDetailsViewModel
import app.audio.tweaksinfo.CysaFenInfoViewModel
import app.units.ArtemisRangeConverter
import app.units.ValueConverter
import app.uri.PathNormalizer
import app.uri.RtmpUriValidator
import app.util.AudioOutputDetector
import app.util.MediaInfoReader
import cysafen.CysaFenViewModel
import kotlinx.coroutines.MainScope
import livestream.usecase.ObserveCameraErrorsUseCase
import livestream.usecase.StartLivestreamUseCase
import livestream.platforms.LivestreamPlatformsViewModel
import app.twitch.usecase.UpdateTwitchStreamDataUseCase
import playback.StreamListener
import app.livestream3.LivestreamCaptureListener
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import streamconfig.GenerateCustomRtmpStreamConfigUseCase
import streamconfig.GenerateLivestreamConfigUseCase
import tasks.TaskExecutor
import app.livestream.LivestreamRecordViewModel
import app.livestream.noisereduction.LivestreamNoiseReductionViewModel
import app.noisereduction.domain.GetLastSoundcheckTrackUseCase
import app.livestream.profile.CustomUrlAvailabilityUseCase
import app.timer.ElapsedTimer
import app.timer.TimerOrchestrator
import livestream.usecase.ApplyDrainingConfigUseCase
import livestream.usecase.ResolveDestinationUseCase
import livestream.usecase.ShouldShowWelcomePopupUseCase

// The bindings of this area join as its classes join the build.
val mediaModule = module {
    factory { PathNormalizer() }
    factory { RtmpUriValidator(get()) }
    viewModel { CustomRtmpStreamSettingsViewModel(get(), get(), get(), get(), get(), get()) }
    single { NormeVikPrefs(androidContext(), get()) }
    factory { LiveStreamAnalytics(get(), get(), get(), get(), get()) }
    viewModel { LivestreamViewModel(get(), get(), get()) }
    factory { ObserveCameraErrorsUseCase(get()) }
    factory { GenerateCustomRtmpStreamConfigUseCase(get(), get(), get()) }
    // Going live: the chosen platform's config is generated and handed to the capture engine.
    factory { GenerateLivestreamConfigUseCase(get(), get(), get(), get(), get(), get()) }
    single<StreamListener> { LivestreamCaptureListener(get()) }
    factory { StartLivestreamUseCase(get(), get()) }
    factory<ElapsedTimer> { TimerOrchestrator() }
    factory { CustomUrlAvailabilityUseCase(get()) }
    factory { ResolveDestinationUseCase(get(), get(), get()) }
    factory { ShouldShowWelcomePopupUseCase(get(), get(), get()) }
    factory { ApplyDrainingConfigUseCase(get(), get()) }
    // The noise reduction screen that opens after a recorded soundcheck, playing its take.
    factory { GetLastSoundcheckTrackUseCase(get()) }
    viewModel { LivestreamNoiseReductionViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel {
        LivestreamRecordViewModel(
            get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(), get(), get(),
        )
    }
    // Choosing where to stream, signing in first where the platform needs it.
    factory { UpdateTwitchStreamDataUseCase(get(), get()) }
    viewModel { LivestreamPlatformsViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    single<ValueConverter> { ArtemisRangeConverter() }
    single { EventRelay() }
    single { AudioOutputDetector(androidContext()) }
    // The track details screen and its sound tools share one player controller and one relay each.
    factory<PlaybackController> { PlaybackController2(get(), get(), get(), get(), get()) }
    factory { BottomBarManager() }
    factory { CysaFenViewModel(get(), get(), get(), get()) }
    viewModel {
        TrackDetailsViewModel(
            androidApplication(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(),
        )
    }
    viewModel { CysaFenInfoViewModel(androidApplication(), get()) }
    factory { MediaInfoReader(androidContext()) }
    factory { ImportAnalyticsTracker(get(), get()) }
    factory { GenerateSoundMarkUseCase(get()) }
    factory { StoreImportedTrackUseCase(get(), get(), get(), get()) }
    // Results are emitted on the main thread, where the importer reports them, so they keep their order.
    single<TaskExecutor> { MediaImporter(androidContext(), MainScope()) }
    factory { ExecuteCalmeFenUseCase(get(), get(), get()) }
    viewModel { ImportProgressViewModel(get(), get(), get(), get(), get(), get(), get()) }
}
