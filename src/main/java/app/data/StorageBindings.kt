/*
 * Registers the track database, its DAOs, the app's preferences file with the stores built on it,
 * a JSON parser and the track classes as Koin singletons. Each single is built once, on first
 * request, and its get() calls resolve constructor arguments by type from the same graph. So the
 * database builder runs once, both DAOs come from that one instance, and every preference store
 * shares one SharedPreferences.
 */
package app.data

import android.content.Context
import android.content.SharedPreferences
import androidx.room.Room
import app.db.migrations.AddArtemisVersionMigration
import app.db.migrations.AddDemoTrackIdentifierMigration
import app.db.migrations.AddInputArtworkPathMigration
import app.db.migrations.AddRecordingEnvMigration
import app.db.migrations.AddSoundcheckVideoMigration
import app.db.migrations.AddTrackTagsMigration
import app.db.migrations.AddTweakMidsMigration
import app.json.JsonParser
import app.json.MoshiJsonParser
import app.rx.AppRxSchedulers
import app.storage3.TrackStorage
import app.system.SharedPrefsWrapper
import app.track.dao.ConfigPrefs
import app.track.dao.ExampleTrackPrefs
import app.track.dao.ExistingUserSync
import app.track.dao.ExportPrefs
import app.track.dao.FensaLioStore
import app.track.dao.LiveStreamNoisePrefs
import app.track.dao.RtmpPrefs
import app.track.dao.TooltipPrefs
import app.track.dao.TrackStats
import app.track.dao.TwitchPreferences
import app.tracks.CacheCleaner
import app.tracks.TrackRepository
import app.tracks.TrackStore
import app.validation.FileNameValidator
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.zalsalin.sessions.data.Ap3Database
import fensalio.FensaLio
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module

/** File name of the track database. */
const val DATABASE_NAME = "ap3.db"

/**
 * The track database, its DAOs, the preference stores and the track repository; part of
 * [dataModule].
 */
fun Module.storageBindings() {
    single {
        // Room picks the migrations whose version steps lead from the stored schema to the current
        // one, so the listed order does not set the order they run in.
        Room.databaseBuilder(androidContext(), Ap3Database::class.java, DATABASE_NAME)
            .addMigrations(
                AddDemoTrackIdentifierMigration.migration,
                AddInputArtworkPathMigration.migration,
                AddSoundcheckVideoMigration.migration,
                AddArtemisVersionMigration.migration,
                AddTweakMidsMigration.migration,
                AddTrackTagsMigration.migration,
                AddRecordingEnvMigration.migration,
            )
            .build()
    }
    // Both DAOs come from the one database singleton above.
    single { get<Ap3Database>().trackDao() }
    single { get<Ap3Database>().sessionDao() }
    single<SharedPreferences> {
        val context = androidContext()
        // The file is named after the package with a _preferences suffix and opened in private
        // mode; it is bound as SharedPreferences, so the wrapper and RxSharedPreferences below
        // resolve to it.
        context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)
    }
    single { SharedPrefsWrapper(get()) }
    single { RxSharedPreferences.create(get()) }
    single { ConfigPrefs(get(), get()) }
    single { ExistingUserSync(get()) }
    single { TwitchPreferences(get(), get()) }
    single { ExampleTrackPrefs(get()) }
    single { ExportPrefs(get()) }
    single { TooltipPrefs(get()) }
    single { RtmpPrefs(get()) }
    single { LiveStreamNoisePrefs(get()) }
    single { TrackStats(get()) }
    // The reflection adapter factory lets Moshi read and write Kotlin classes without generated
    // adapters.
    single<JsonParser> { MoshiJsonParser(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()) }
    // Bound under the FensaLio type, so requests for FensaLio receive this store.
    single<FensaLio> { FensaLioStore(get(), get(), get()) }
    single { FileNameValidator() }
    single { TrackStore(get()) }
    single { CacheCleaner(get<TrackStorage>(), get(), get()) }
    // Six dependencies are resolved from the graph, including the TrackStorage and AppRxSchedulers
    // bindings named by their type arguments.
    single {
        TrackRepository(get(), get(), get<TrackStorage>(), get(), get(), get<AppRxSchedulers>())
    }
}
