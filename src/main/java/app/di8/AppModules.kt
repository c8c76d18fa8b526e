/*
 * Registers the Koin definitions for track sharing and export, covering analytics, intent
 * building, file naming and URI use cases, notification and progress managers, screen view models
 * and a shared concurrency limit. Each get() resolves a constructor argument by its declared type
 * when the definition is first requested, so declaration order inside the block does not matter,
 * but every requested type must be registered in some loaded module. Factory builds a new instance
 * per request, single reuses one, and viewModel follows the requesting owner's lifecycle.
 */
package app.di8

import androidx.work.WorkManager
import com.zalsalin.ap3.export.domain.GenerateOutputFileUriUseCase
import com.zalsalin.ap3.export.domain.GenerateOutputFileUriUseCaseForCustomDirectory
import com.zalsalin.ap3.share.internal.ShareIntentBuilder
import com.zalsalin.ap3.share.progress.Ap3ExportToDeviceViewModel
import com.zalsalin.ap3.share.progress.bulkexport.ShareBulkProgressViewModel
import com.zalsalin.ap3.share.progress.domain.StartExportTrackUseCase
import export.status.ExportAnalyticsTracker
import snackbar.ShareSnackBarConfigFactory
import share.progress2.AppPackageShareIntentUseCase
import share.progress2.ContentUriFileInfoUseCase
import share.progress2.ExportDestinationResolver
import share.progress2.ExportFileNameUseCase
import share.progress2.ExportProgressSource
import share.progress2.NativeShareIntentUseCase
import share.progress2.SaveTrackToUriUseCase
import share.progress2.StopExportTrackUseCase
import share.progress2.TrackAnalyticsDataUseCase
import share.progress2.TrackFilesDeleteUseCase
import app.share.fileunlocatable.ShareFileUnlocatableViewModel
import app.share.inappexport.ExportFinishedInAppPopupViewModel
import kotlinx.coroutines.sync.Semaphore
import app.export.notification.ExportNotificationManager
import app.export.notification.ExportProgressManager
import app.export.notification.TracksRepository
import app.export.notification.TracksRepositoryImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import share.option.ShareOptionViewModel
import tracks.TrackSearch
import share.progress.CopyNotificationHelper
import share.progress.ShareProgressViewModel
import lanvinor.ShareLanviNorViewModel
import share.emailpopup.ShareToDolbyInitialPopupViewModel
import tracks.TrackFileProvider
import app.sharing.PackageChecker
import app.sharing.ShareAnalytics
import app.storage.DataStore
import app.format.DateFormatter
import app.sharing.export.ExportRepository
import app.sharing.export.ShareToDolbyViewModel
import app.sharing.export.TrackExportRepository
import app.upload2.CloudUploader

val module: Module = module {

    factory {
        ShareAnalytics(get())
    }

    factory {
        PackageChecker(androidContext().packageManager)
    }

    factory {
        TrackFileProvider(androidContext())
    }

    factory {
        ShareIntentBuilder(androidContext(), get())
    }


    factory {
        ShareSnackBarConfigFactory(get())
    }

    factory {
        ExportAnalyticsTracker(get())
    }

    factory {
        GenerateOutputFileUriUseCaseForCustomDirectory(get())
    }

    // Registered under the TracksRepository interface only, so consumers must ask for
    // TracksRepository; a request for TracksRepositoryImpl itself does not match this definition.
    factory<TracksRepository> {
        TracksRepositoryImpl(get())
    }

    factory {
        ExportFileNameUseCase(get(), get())
    }

    factory {
        ExportDestinationResolver(get())
    }

    factory {
        StartExportTrackUseCase(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    factory {
        StopExportTrackUseCase(get())
    }

    factory {
        ExportProgressSource(get())
    }

    factory {
        SaveTrackToUriUseCase(
            get(),
            get(),
            get()
        )
    }

    factory {
        AppPackageShareIntentUseCase(
            get(),
            get(),
            get()
        )
    }

    factory {
        TrackFilesDeleteUseCase(get())
    }

    factory {
        NativeShareIntentUseCase(
            get(),
            get(),
            get()
        )
    }

    factory {
        ContentUriFileInfoUseCase(get())
    }

    factory {
        TrackAnalyticsDataUseCase(
            get(),
            get()
        )
    }

    single {
        ExportNotificationManager(get())
    }

    // Uses the application rather than a caller context, so the cached instance outlives any one
    // screen.
    single {
        WorkManager.getInstance(androidApplication())
    }

    // bind adds DataStore as a second key for this same definition, so get<DataStore>() returns
    // this one ExportProgressManager instead of a separate object.
    single {
        ExportProgressManager(get(), get(), get())
    } bind DataStore::class

    single {
        CopyNotificationHelper(androidApplication())
    }

    // Built once on first request, so the core count is read a single time and every holder shares
    // the same permits; an eight-core device gets three.
    single {
        // One permit on devices with four or fewer cores, three otherwise
        Semaphore(
            if (Runtime.getRuntime().availableProcessors() <= 4) 1 else 3
        )
    }

    viewModel {
        ShareOptionViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        ShareFileUnlocatableViewModel(
            get(),
            get(),
            get()
        )
    }

    // Arguments are matched to constructor parameters by type, so a new parameter only needs its
    // type registered, but two parameters of the same type both come from one definition.
    viewModel {
        ShareProgressViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        ShareBulkProgressViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        // The lambdas pass providers instead of instances, so those use cases are resolved only
        // when invoked and, being factories, each call yields a new one; the bare { get() } takes
        // its type from the parameter's function type.
        Ap3ExportToDeviceViewModel(
            get(),
            { get<ExportFileNameUseCase>() },
            { get<GenerateOutputFileUriUseCase>() },
            { get<GenerateOutputFileUriUseCaseForCustomDirectory>() },
            get(),
            get(),
            { get<SaveTrackToUriUseCase>() },
            { get() },
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        ShareLanviNorViewModel(
            get(),
            get(),
            get()
        )
    }

    viewModel {
        ShareToDolbyInitialPopupViewModel(
            get(),
            get(),
            get()
        )
    }

    viewModel {
        ExportFinishedInAppPopupViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }

    factory {
        TrackSearch(get())
    }

    single { CloudUploader(androidContext()) }

    factory<ExportRepository> {
        // DateFormatter is passed directly rather than through get(), so the container cannot
        // substitute it.
        TrackExportRepository(get(), get(), get(), get(), get(), get(), DateFormatter)
    }

    viewModel {
        // androidApplication() supplies the Application itself as the first argument.
        ShareToDolbyViewModel(androidApplication(), get(), get(), get())
    }
}
