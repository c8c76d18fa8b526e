package app.data

import android.content.Context
import androidx.room.Room
import app.db.migrations.AddArtemisVersionMigration
import app.db.migrations.AddDemoTrackIdentifierMigration
import app.db.migrations.AddInputArtworkPathMigration
import app.db.migrations.AddRecordingEnvMigration
import app.db.migrations.AddSoundcheckVideoMigration
import app.db.migrations.AddTrackTagsMigration
import app.db.migrations.AddTweakMidsMigration
import app.system.SharedPrefsWrapper
import app.track.dao.ExportPrefs
import app.track.dao.LiveStreamNoisePrefs
import app.track.dao.RtmpPrefs
import app.track.dao.TooltipPrefs
import app.track.dao.TrackStats
import com.zalsalin.sessions.data.Ap3Database
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module

/** File name of the track database. */
const val DATABASE_NAME = "ap3.db"

/**
 * The track database, its DAOs and the preference stores; part of [dataModule].
 */
fun Module.storageBindings() {
    single {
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
    single { get<Ap3Database>().trackDao() }
    single { get<Ap3Database>().sessionDao() }
    single {
        val context = androidContext()
        SharedPrefsWrapper(context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE))
    }
    single { ExportPrefs(get()) }
    single { TooltipPrefs(get()) }
    single { RtmpPrefs(get()) }
    single { LiveStreamNoisePrefs(get()) }
    single { TrackStats(get()) }
}
