/*
 * Starts the application process in a fixed order. A process-wide RxJava error handler goes in
 * first, then ThreeTen time-zone data is loaded and Koin is started with the full module list, all
 * on the main thread. The rest of the startup work then runs on an IO thread, and nearly every
 * step there resolves its dependency with get, so none of it may run before startKoin. The
 * background steps run one after another. A throw in any step skips the steps after it, and
 * IgnoreErrorHandler drops the error unlogged.
 */
package app.startup

import android.app.Application
import app.analytics.analyticsModule
import app.di5.appModule
import app.artwork.ArtworkVideoCopier
import app.background.BackgroundSync
import app.background.TaskScheduler
import app.billing.billingModule
import app.camera.di.cameraModule
import di.captureModule
import app.config.configModule
import app.di3.module as coreModule
import app.data.dataModule
import app.device.AudioSourceReporter
import app.di.module as editorModule
import app.di.export.exportModule
import app.main.mainModule
import di.modules.exampleTracksModule
import app.media.mediaModule
import app.di7.AppModules.modules as appModules
import app.di7.ServiceModule.module as serviceModule
import network.module as networkModule
import app.notifications.notificationsModule
import app.di10.appModule as onboardingModule
import app.permissions.permissionsModule
import app.platform.systemModule
import player2.playerModule
import app.profile.profileModule
import app.di4.module as recordingModule
import app.remoteconfig.RemoteConfigSource
import app.di11.AppModules.module as repositoryModule
import app.session.sessionModule
import app.settings.settingsModule
import app.di8.module as shareModule
import app.storage2.StorageEvents
import app.store.storeModule
import app.di12.appModule as tracksModule
import app.tracks.CacheCleaner
import app.upload.uploadModule
import app.util.CrashlyticsLogger
import app.util.NotificationHelper
import app.youtube.youtubeModule
import com.google.firebase.FirebaseApp
import com.jakewharton.threetenabp.AndroidThreeTen
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.functions.Action
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import timber.log.Timber

abstract class BaseApplication : Application() {
    /**
     * Resolved from Koin on first access, which happens in startTracking on the IO thread after
     * startKoin; reading tracker any earlier would fail because no Koin context exists yet.
     */
    private val trackerDelegate = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<RemoteConfigSource>()
    }
    private val tracker by trackerDelegate

    override fun onCreate() {
        super.onCreate()
        // Installed before anything else so that Rx errors raised during the rest of startup, even
        // ones with no subscriber, reach UndeliverableErrorHandler.
        subscribeUndeliverableErrors()
        initReserved()
        initLogging()
        startKoin {
            androidContext(applicationContext)
            // appModules is already a list; the other modules are appended after it, and all of
            // them are loaded into the one Koin context.
            modules(
                appModules + listOf(
                    serviceModule,
                    coreModule,
                    settingsModule,
                    mainModule,
                    exampleTracksModule,
                    systemModule,
                    cameraModule,
                    editorModule,
                    exportModule,
                    captureModule,
                    dataModule,
                    profileModule,
                    recordingModule,
                    storeModule,
                    uploadModule,
                    notificationsModule,
                    networkModule,
                    analyticsModule,
                    appModule,
                    playerModule,
                    billingModule,
                    repositoryModule,
                    tracksModule,
                    onboardingModule,
                    shareModule,
                    permissionsModule,
                    mediaModule,
                    configModule,
                    sessionModule,
                    youtubeModule,
                )
            )
        }

        // onCreate does not wait for this block: the steps run in this order on an IO thread, and
        // the Disposable it returns is not kept.
        subscribeOnIo {
            initFirebase()
            startTracking()
            initAnalytics()
            createNotificationChannels()
            startBackgroundSync()
            scheduleTasks()
            refreshPreferences()
            runVersionMigration()
            startMediaService()
        }
    }

    private fun initAnalytics() {
        CrashlyticsLogger.enableCrashlytics()
    }

    private fun initFirebase() {
        FirebaseApp.initializeApp(this)
    }

    private fun startTracking() {
        tracker.fetch()
    }

    private fun initLogging() {
        // Only loads the ThreeTen backport's time-zone data; it runs on the main thread before
        // startKoin.
        AndroidThreeTen.init(this)
    }

    private fun startBackgroundSync() {
        get<BackgroundSync>().start()
    }

    private fun scheduleTasks() {
        get<TaskScheduler>().schedule()
    }

    private fun subscribeUndeliverableErrors() {
        RxJavaPlugins.setErrorHandler { UndeliverableErrorHandler.handleUndeliverable(it) }
    }

    private fun initReserved() {
        // Intentionally empty.
    }

    private fun refreshPreferences() {
        // Clears the cache held by CacheCleaner on every launch.
        get<CacheCleaner>().clearCache()
    }

    private fun runVersionMigration() {
        // Reads the installed integer versionCode; flags 0 asks only for basic package info, and
        // the copier receives this number.
        val version = packageManager.getPackageInfo(packageName, 0).versionCode
        // Copy errors go to ArtworkErrorLogger rather than the global Rx handler, and the copy's
        // Disposable is not stored.
        get<ArtworkVideoCopier>()
            .copyArtworkVideos(version)
            .subscribe(Action { }, ArtworkErrorLogger::logArtworkError)
    }

    private fun createNotificationChannels() {
        get<NotificationHelper>().createChannels()
    }

    private fun startMediaService() {
        val reporter = get<AudioSourceReporter>()
        reporter.reportIfPending()
    }

    private fun subscribeOnIo(block: () -> Unit): Disposable {
        val maybe = Completable.fromAction { block() }
            .subscribeOn(Schedulers.io())
        // Errors from block end in IgnoreErrorHandler, so a failing startup step neither crashes
        // the app nor reaches UndeliverableErrorHandler.
        return maybe.subscribe(Action { }, IgnoreErrorHandler::ignore)
    }

    private object IgnoreErrorHandler {
        fun ignore(throwable: Throwable) {
            // intentionally no-op for best-effort startup work
        }
    }

    private object UndeliverableErrorHandler {
        fun handleUndeliverable(throwable: Throwable) {
            // RxJava wraps errors that have no subscriber in UndeliverableException, so the cause
            // is unwrapped for the checks below; an unwrapped throwable, or a wrapper with no
            // cause, is used as it is.
            val actual = (throwable as? UndeliverableException)?.cause ?: throwable
            val storageEvents = StorageEvents
            // Errors that StorageEvents recognizes are swallowed: they are logged, recorded to
            // Crashlytics, and a clear is requested so the process keeps running.
            if (storageEvents.isOversizedBlobError(actual)) {
                Timber.w(actual, "Swallowing undeliverable SQLite low-memory error")
                CrashlyticsLogger.recordException(actual)
                storageEvents.requestClear()
            } else {
                // Every other error goes to the current thread's uncaught-exception handler; if
                // that returns null, the error is dropped.
                val handler = Thread.currentThread().uncaughtExceptionHandler
                handler?.uncaughtException(Thread.currentThread(), actual)
            }
        }
    }

    private object ArtworkErrorLogger {
        fun logArtworkError(throwable: Throwable) {
            // Only the throwable's toString is logged, not its stack trace.
            Timber.e("Error while copying artwork videos $throwable")
        }
    }
}
