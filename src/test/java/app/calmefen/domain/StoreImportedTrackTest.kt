/*
 * Stores an imported audio file as a track row, going through StoreImportedTrackUseCase wired by
 * the real Koin modules, and reads the row back through the DAO. The test first writes a file into
 * the track's inputs folder. It then builds the import info from that file, some analysis bytes
 * and an AudioTweak, and runs the use case on a worker thread inside runBlocking. The assertions
 * check the title and path derived from the file name, the flags, the presence of a thumbnail, and
 * that the analysis bytes and tweak land in the row's trackTweaks.
 */
package app.calmefen.domain

import android.net.Uri
import app.audio5.AudioTweak
import app.britelor.CalmeFenInfo
import app.data.DATABASE_NAME
import app.data.storageBindings
import app.di.module as editorModule
import app.di5.appModule
import app.media.mediaModule
import app.storage3.TrackStorage
import app.track.dao.AbstractTrackDao
import java.nio.ByteBuffer
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StoreImportedTrackTest {
    /**
     * The Robolectric application serves both as the Koin Android context and as the owner of the
     * database file.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is the single thread that the io helper below hands blocking database work to.
     */
    private val worker = Executors.newSingleThreadExecutor()

    // Room refuses blocking calls on the main thread, which is the test thread here.
    private fun <T> io(block: () -> T): T = worker.submit(block).get()

    @After
    fun tearDown() {
        stopKoin()
        worker.shutdown()
    }

    @Test
    fun importedFileIsStoredAsATrackRow() {
        // Deleting the database first means the row read back can only have come from this run's
        // import.
        app.deleteDatabase(DATABASE_NAME)
        startKoin {
            androidContext(app)
            // The aliased editor module and a module built from storageBindings are added so the
            // use case and TrackStorage resolve from the same graph.
            modules(appModule, editorModule, mediaModule, module { storageBindings() })
        }
        // The importer leaves its copy in the track's inputs folder.
        val copy = get<TrackStorage>(TrackStorage::class.java).getInputFile("t1", "Song.wav").apply { writeText("pcm") }
        // These positional values are kept as given; the test later only relies on the profile
        // "music" and on the whole tweak object.
        val tweak = AudioTweak(true, false, "music", 0.5f, 1f, 2f, 3f, 4f, 0.25f)
        // The copy's file URI is passed second, and the bytes 1, 2, 3 fourth; those bytes come
        // back as analysisData.
        val info = CalmeFenInfo(Uri.parse("content://media/7"), Uri.fromFile(copy), null, ByteBuffer.wrap(byteArrayOf(1, 2, 3)), tweak)

        // runBlocking runs the suspending storeTrack on the worker thread, so the Room writes
        // inside it stay off the test thread.
        val result = io { runBlocking { get<StoreImportedTrackUseCase>(StoreImportedTrackUseCase::class.java).storeTrack(StoreImportedTrackUseCase.Input("t1", info)) } }

        // The failure message is the exception's text, so a failed Result shows its cause.
        assertTrue(result.exceptionOrNull()?.toString(), result.isSuccess)
        val stored = io { get<AbstractTrackDao>(AbstractTrackDao::class.java).getTrackById("t1") }
        assertEquals("Song", stored.title)
        // Title and input path both derive from the copy's name: "Song.wav" gives the title "Song"
        // and the path "Song.wav".
        assertEquals("Song.wav", stored.inputAudioPath)
        assertTrue(stored.isLossless && !stored.isVideo && stored.areAllFilesSavedToDisk)
        assertTrue(stored.thumbnailPath != null)
        assertArrayEquals(byteArrayOf(1, 2, 3), stored.trackTweaks?.analysisData)
        assertEquals("music", stored.trackTweaks?.recommendedTweak?.profile)
        // A freshly imported track starts with its active tweak equal to the recommended one.
        assertEquals(stored.trackTweaks?.recommendedTweak, stored.trackTweaks?.tweak)
    }
}
