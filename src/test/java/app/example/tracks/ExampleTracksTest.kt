/*
 * Launches the main screen for the first time and waits for the three example tracks to be added
 * to the database. The test then checks their titles, and that each has a demo identifier and a
 * non-empty thumbnail file. DAO reads go through a single worker thread, and the main looper is
 * idled while waiting.
 */
package app.example.tracks

import android.Manifest
import app.startup.SessionsApplication
import app.startup.awaitMain
import app.startup.launchMainScreen
import app.track.dao.AbstractTrackDao
import java.io.File
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages): the app sets its time zone rules once per class loader.
@Config(application = SessionsApplication::class, instrumentedPackages = ["app.example.tracks"])
class ExampleTracksTest {
    /**
     * Blocking DAO reads are sent to this thread rather than run on the test's main thread.
     */
    private val worker = Executors.newSingleThreadExecutor()

    @After
    fun tearDown() {
        stopKoin()
        worker.shutdown()
    }

    @Test
    fun theFirstMainScreenAddsTheThreeExampleTracksWithTheirFiles() {
        launchMainScreen(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val dao = GlobalContext.get().get<AbstractTrackDao>()
        // Each call runs a fresh query, so every check below sees the current rows.
        val tracks = { worker.submit<List<app.audio.model.Track>> { dao.getAllTracks() }.get() }
        // Waits until exactly three tracks are stored.
        awaitMain { tracks().size == 3 }

        assertEquals(setOf("Future James & JAMMY", "Bells Atlas", "Ellisa Sun"), tracks().map { it.title }.toSet())
        // The !! throws if any thumbnail path is null, and length() is 0 for a missing file, so
        // both cases fail the check.
        assertTrue(tracks().all { it.demoTrackIdentifier != null && File(it.thumbnailPath!!).length() > 0 })
    }
}
