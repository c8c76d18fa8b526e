/*
 * Checks that RenameViewModel renames a stored track, moves its audio file to the new name and
 * saves its hashtags, with no navigation along the way. The test starts Koin itself, with the real
 * core, app and repository modules plus a Navigator proxy that only records method names. Every
 * DAO call goes through io, so it runs on the one worker thread. The order matters: the rename's
 * whole-row write has to land before saveTags, or it could overwrite the tags. awaitMain polls
 * between the steps because each save finishes asynchronously.
 */
package app.rename

import app.audio.model.Track
import app.data.DATABASE_NAME
import app.data.storageBindings
import app.di11.AppModules.module as repositoryModule
import app.di3.module as coreModule
import app.di5.appModule
import app.navigation2.Navigator
import app.share.model.LaunchSource
import app.startup.awaitMain
import app.storage3.TrackStorage
import app.track.dao.AbstractTrackDao
import org.junit.After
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
import player.PlayerNotificationManager
import java.lang.reflect.Proxy
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class RenameTrackTest {
    /**
     * The Robolectric application, used as Koin's Android context and to delete the database
     * before the test.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * One thread, so io blocks run in the order they are submitted.
     */
    private val worker = Executors.newSingleThreadExecutor()
    /**
     * Names of the Navigator methods called through the proxy; the test expects it to stay empty.
     */
    private val navigations = mutableListOf<String>()

    // Room refuses blocking calls on the main thread, which is the test thread here.
    private fun <T> io(block: () -> T): T = worker.submit(block).get()

    /**
     * stopKoin lets the next test call startKoin again; without it Koin reports that a context is
     * already started.
     */
    @After
    fun tearDown() {
        stopKoin()
        worker.shutdown()
    }

    @Test
    fun renameScreenRenamesTheTrackAndSavesItsTags() {
        // Starts from no database file, so the insert of "t1" below is the only row.
        app.deleteDatabase(DATABASE_NAME)
        // Each Navigator call records its method name and returns null.
        val navigator = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Navigator::class.java)) { _, method, _ ->
            navigations += method.name
            null
        } as Navigator
        // The last module adds the storage bindings, the recording navigator and a
        // PlayerNotificationManager built from the app and an injected dependency.
        startKoin {
            androidContext(app)
            modules(coreModule, appModule, repositoryModule, module {
                storageBindings()
                single { navigator }
                single { PlayerNotificationManager(app, get()) }
            })
        }
        val dao = get<AbstractTrackDao>(AbstractTrackDao::class.java)
        // An empty Song.wav in the track's input folder gives the rename a real file to move; only
        // its file name is stored as inputAudioPath.
        val audio = get<TrackStorage>(TrackStorage::class.java).getInputFile("t1", "Song.wav").apply { writeText("") }
        io { dao.insertTrack(Track(trackId = "t1", creationSessionId = "s1", title = "Song", inputAudioPath = audio.name)) }

        val viewModel = get<RenameViewModel>(RenameViewModel::class.java)
        viewModel.setTrackDetails("t1", "Song", "", null, LaunchSource.LIBRARY)
        // The stored title is expected to be trimmed, "  Live at home " becoming "Live at home",
        // and the file to become "Live at home.wav".
        viewModel.renameTrack("  Live at home ")
        // The rename writes the whole row back; the tags go after it, as two saves a moment apart.
        awaitMain { io { dao.getTrackById("t1") }.title != "Song" }
        // Its whole-row write follows the title update on the io thread: let it land first.
        Thread.sleep(500)
        // Of "#Rock b, #live #", only "#Rock" and "#live" are expected in the stored tags, joined
        // by a comma in input order; the word without '#' and the bare '#' are dropped.
        viewModel.saveTags(viewModel.filterHashTags("#Rock b, #live #"))
        // Waits until both the new title and the tags are in the row.
        awaitMain { io { dao.getTrackById("t1") }.let { it.title != "Song" && it.tags.isNotEmpty() } }

        val stored = io { dao.getTrackById("t1") }
        assertEquals("Live at home", stored.title)
        assertEquals("Live at home.wav", stored.inputAudioPath)
        assertTrue(audio.resolveSibling("Live at home.wav").exists())
        assertEquals("#Rock,#live", stored.tags)

        // Frequent tags are expected in lower case without '#', and are compared as a set, so
        // their order does not matter.
        viewModel.loadFrequentTags()
        awaitMain { viewModel.frequentTags.value.orEmpty().isNotEmpty() }
        assertEquals(setOf("rock", "live"), viewModel.frequentTags.value?.toSet())
        // Neither the rename nor the tagging should have called the navigator.
        assertEquals(emptyList<String>(), navigations)
    }
}
