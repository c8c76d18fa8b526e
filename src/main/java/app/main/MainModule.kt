package app.main

import android.view.accessibility.AccessibilityManager
import app.container.MainContainerViewModel
import app.container.RecordingControls
import app.container.TooltipFlagRepository
import app.livestream5.LiveStreamViewModel
import app.notification.permission.NotificationPermissionChecker
import app.notification.permission.NotificationPermissionViewModel
import app.usecase.ObserveRecordingStateUseCase
import app.usecase.ResetRecordingUseCase
import app.usecase.StartSoundcheckRecordingUseCase
import app.track.GeneratedTrackFactory
import com.zalsalin.sessions.recording.MainRecordingViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import soundcheck.SoundcheckRecordViewModel

// The bindings of this area join as its classes join the build.
val mainModule = module {
    single<RecordingControls> { TooltipFlagRepository(get(), get()) }
    viewModel { MainContainerViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
    single { NotificationPermissionChecker(androidContext(), get()) }
    single { androidContext().getSystemService(AccessibilityManager::class.java) }
    single { GeneratedTrackFactory(androidContext(), get(), get()) }
    // The recording and live stream pages' view models, which the container drives.
    viewModel {
        MainRecordingViewModel(
            androidApplication(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get()
        )
    }
    viewModel { LiveStreamViewModel(androidApplication(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { NotificationPermissionViewModel(get(), get(), get()) }
    // The live stream's soundcheck screen, recording through the shared track recorder.
    factory { StartSoundcheckRecordingUseCase(get()) }
    factory { ResetRecordingUseCase(get()) }
    factory { ObserveRecordingStateUseCase(get()) }
    viewModel { SoundcheckRecordViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
}
