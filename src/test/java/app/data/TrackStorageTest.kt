/*
 * Exercises track persistence against a real Room database, wired through the app's Koin modules,
 * with blocking DAO calls run on a single worker thread. The first test walks one track through
 * rename, tagging, favouring, searching and deletion, and checks both the row and the renamed file
 * on disk. The second test feeds a recording state through a replaying shared flow into
 * TrackResourcesManager and checks that marking the files saved updates the row. The third test
 * writes a version-11 schema and rows by hand with raw SQLite, then opens the database through
 * Koin so Room migrates it, and checks that the defaults filled by the migrations come out as
 * expected.
 */
package app.data

import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import app.audio.model.Track
import app.di3.module as coreModule
import app.di5.appModule
import app.livestream.state.StateSource
import app.livestream.state.StreamState
import app.rx.AppRxSchedulers
import app.storage3.TrackStorage
import app.track.dao.AbstractTrackDao
import app.track.dao.TagRepository
import app.tracks.TrackRepository
import app.tracks.resources.TrackResourcesManager
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.OffsetDateTime
import recording.result.RecordResult
import recording.result.RecordState
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class TrackStorageTest {
    private val app = RuntimeEnvironment.getApplication()
    private val worker = Executors.newSingleThreadExecutor()

    // Room refuses blocking calls on the main thread, which is the test thread here.
    private fun <T> io(block: () -> T): T = worker.submit(block).get()

    /**
     * Koin is started inside each test, not in setUp, so the migration test can build its old
     * database file before anything opens it.
     */
    private fun startStorage() {
        startKoin {
            androidContext(app)
            modules(coreModule, appModule, module { storageBindings() })
        }
    }

    @Before
    fun setUp() {
        // Each test begins without a database file, so rows from one test never reach another.
        app.deleteDatabase(DATABASE_NAME)
    }

    @After
    fun tearDown() {
        stopKoin()
        worker.shutdown()
    }

    @Test
    fun trackIsStoredRenamedTaggedFavouredFilteredAndDeleted() {
        startStorage()
        val dao = get<AbstractTrackDao>(AbstractTrackDao::class.java)
        val tags = get<TagRepository>(TagRepository::class.java)
        val repository = get<TrackRepository>(TrackRepository::class.java)
        // An empty input file is needed because renaming the track also renames this file on disk.
        val audio = get<TrackStorage>(TrackStorage::class.java).getInputFile("t1", "Song.wav").apply { writeText("") }
        io {
            dao.insertTrack(Track(trackId = "t1", creationSessionId = "s1", title = "Song", inputAudioPath = audio.name, date = OffsetDateTime.now()))
            dao.insertTrack(Track(trackId = "t2", creationSessionId = "s1", title = "Other", date = OffsetDateTime.now()))
        }
        // The observable's first emission is the current row, wrapped in a Result-like value, so
        // getOrNull yields the track.
        assertEquals("Song", dao.observeTrackById("t1").blockingFirst().getOrNull()?.title)

        io {
            repository.renameTrack("t1", "Renamed").blockingAwait()
            // Tags are stored as the raw string and also split into tag entries: "#Rock" is
            // counted as "#rock", "#live" stays as it is, and "plain", which has no #, is not
            // counted as a tag.
            repository.updateTags("t1", "#Rock, #live, plain").blockingAwait()
            dao.setFavorite("t1", true)
        }
        val stored = io { dao.getTrackById("t1") }
        assertEquals("Renamed", stored.title)
        // The rename keeps the file extension: "Song.wav" becomes "Renamed.wav" once the title is
        // "Renamed".
        assertEquals("Renamed.wav", stored.inputAudioPath)
        assertTrue(audio.resolveSibling("Renamed.wav").exists())
        assertEquals("#Rock, #live, plain", stored.tags)
        assertTrue(stored.isFavorite)
        assertEquals(setOf("#rock", "#live"), tags.getMostFrequentTags(10).blockingFirst().map { it.tag }.toSet())

        // The first search argument filters by tag; only t1 carries "#live".
        val byTag = dao.searchTracks("#live", null, null, null, null, null, null).blockingFirst()
        assertEquals(listOf("t1"), byTag.map { it.trackId })
        // The second argument restricts the search to favourites; t2 was never favoured.
        val favourites = dao.searchTracks(null, true, null, null, null, null, null).blockingFirst()
        assertEquals(listOf("t1"), favourites.map { it.trackId })

        io { repository.deleteTrack("t1").blockingAwait() }
        assertEquals(listOf("t2"), dao.observeAllTracks().blockingFirst().map { it.trackId })
        // Deleting the only tagged track leaves no tag counts at all.
        assertEquals(emptyList<Any>(), tags.getMostFrequentTags(10).blockingFirst())
    }

    @Test
    fun recordedFilesMarkTheTrackSaved() {
        startStorage()
        val dao = get<AbstractTrackDao>(AbstractTrackDao::class.java)
        io { dao.insertTrack(Track(trackId = "t3", creationSessionId = "s1", title = "Take", inputAudioPath = "t3.wav")) }
        // With replay 1, the state emitted before TrackResourcesManager subscribes is still
        // delivered to it.
        val recordings = MutableSharedFlow<StreamState>(replay = 1)
        // trampoline runs scheduled work on the calling thread, so all three schedulers finish
        // their work inside the io block.
        val now = Schedulers.trampoline()
        val resources = TrackResourcesManager(dao, object : StateSource { override val state = recordings }, AppRxSchedulers(now, now, now))
        val result = RecordResult(RecordState.AVAILABLE, Uri.parse("file:///rec/t3.wav"), 2_000_000, 0, null, null)
        // tryEmit succeeds without subscribers because the replay buffer keeps the value.
        recordings.tryEmit(StreamState.Available(setOf(result)))

        io { resources.markTrackFilesSaved("t3").blockingAwait() }
        assertTrue(io { dao.getTrackById("t3") }.areAllFilesSavedToDisk)
        // Observing t3's files pairs the track id with the recording result emitted above.
        assertEquals("t3" to result, io { resources.observeTrackFiles("t3").blockingGet() })
    }

    @Test
    fun version11DatabaseOpensThroughTheMigrations() {
        // The databases folder may not exist before the first open, so it is created first.
        val file = app.getDatabasePath(DATABASE_NAME).apply { parentFile?.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL(
                "CREATE TABLE `track` (`id` TEXT NOT NULL, `creation_session_id` TEXT NOT NULL, `title` TEXT NOT NULL, " +
                    "`input_audio_path` TEXT, `input_video_path` TEXT, `output_path` TEXT, `thumbnail_path` TEXT, `date` TEXT, " +
                    "`duration_us` INTEGER NOT NULL, `is_video` INTEGER NOT NULL, `is_lossless` INTEGER NOT NULL, " +
                    "`is_exported` INTEGER NOT NULL, `is_favorite` INTEGER NOT NULL, `is_noise_reduction_available` INTEGER NOT NULL, " +
                    "`are_all_files_saved_to_disk` INTEGER NOT NULL, `noise_duration_us` INTEGER NOT NULL, `analysis_data` BLOB, " +
                    "`trim_range_start_position_us` INTEGER, `trim_range_end_position_us` INTEGER, " +
                    "`recommended_tweak_enhanced_audio_enabled` INTEGER, `recommended_tweak_noise_reduction_enabled` INTEGER, " +
                    "`recommended_tweak_profile` TEXT, `recommended_tweak_profile_intensity` REAL, `recommended_tweak_bass_db` REAL, " +
                    "`recommended_tweak_treble_db` REAL, `recommended_tweak_loudness_db` REAL, `tweak_enhanced_audio_enabled` INTEGER, " +
                    "`tweak_noise_reduction_enabled` INTEGER, `tweak_profile` TEXT, `tweak_profile_intensity` REAL, `tweak_bass_db` REAL, " +
                    "`tweak_treble_db` REAL, `tweak_loudness_db` REAL, PRIMARY KEY(`id`))"
            )
            // The id and the ISO date are bound as arguments; the date is read back below as an
            // OffsetDateTime.
            db.execSQL(
                "INSERT INTO track (id, creation_session_id, title, date, duration_us, is_video, is_lossless, is_exported, " +
                    "is_favorite, is_noise_reduction_available, are_all_files_saved_to_disk, noise_duration_us, " +
                    "recommended_tweak_profile, tweak_profile) VALUES (?, 's1', 'Old', ?, 5, 0, 0, 0, 1, 0, 1, 0, 'studio', 'studio')",
                arrayOf<Any>("old", "2020-01-02T03:04:05Z")
            )
            // A track saved without tweaks: the mids migration still fills its tweak columns.
            db.execSQL(
                "INSERT INTO track (id, creation_session_id, title, duration_us, is_video, is_lossless, is_exported, " +
                    "is_favorite, is_noise_reduction_available, are_all_files_saved_to_disk, noise_duration_us) " +
                    "VALUES ('plain', 's1', 'Plain', 5, 0, 0, 0, 0, 0, 1, 0)"
            )
            // Setting user_version to 11 makes Room treat the file as version 11 and run its
            // migrations when the database is first opened.
            db.version = 11
        }
        // Starting Koin opens the database through Room, which migrates it from version 11.
        startStorage()
        val dao = get<AbstractTrackDao>(AbstractTrackDao::class.java)

        val old = io { dao.getTrackById("old") }
        assertEquals("Old", old.title)
        // The tags column did not exist in version 11, and the migrated row comes back with an
        // empty string.
        assertEquals("", old.tags)
        assertEquals(OffsetDateTime.parse("2020-01-02T03:04:05Z"), old.date)
        // midsDB and noiseReductionIntensity are also absent from the version-11 schema; the
        // migrated row reads 0 and 1 for them.
        assertEquals(0f, old.trackTweaks?.tweak?.midsDB)
        assertEquals(1f, old.trackTweaks?.tweak?.noiseReductionIntensity)
        // The row inserted without tweak values still loads after migration.
        assertEquals("Plain", io { dao.getTrackById("plain") }.title)
    }
}
