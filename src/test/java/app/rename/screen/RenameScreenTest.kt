/*
 * Drives the rename screen end to end on the real app. SessionsApplication starts the Koin
 * context, so the test only reads from GlobalContext and stops it afterwards. The test inserts a
 * track whose audio file exists, then opens the rename dialog through the Navigator. It types a
 * title, sends Done, polls the database through the worker thread until the title changes, and
 * checks that the fragment has been removed.
 */
package app.rename.screen

import android.Manifest
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.audio.model.Track
import app.navigation2.Navigator
import app.rename.RenameFragment
import app.share.model.LaunchSource
import app.startup.SessionsApplication
import app.startup.idleMain
import app.startup.launchMainScreen
import app.storage3.TrackStorage
import app.track.dao.AbstractTrackDao
import com.zalsalin.sessions.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages): the app sets its time zone rules once per class loader.
@Config(application = SessionsApplication::class, instrumentedPackages = ["app.rename.screen"])
class RenameScreenTest {
    /**
     * Room calls run here instead of on the test thread, which is the main thread.
     */
    private val worker = Executors.newSingleThreadExecutor()

    private fun <T> io(block: () -> T): T = worker.submit(block).get()

    @After
    fun tearDown() {
        stopKoin()
        worker.shutdown()
    }

    @Test
    fun aTitleTypedOnTheRenameScreenRenamesTheStoredTrack() {
        // No startKoin in this test: the configured application has already started the context.
        val dao = GlobalContext.get().get<AbstractTrackDao>()
        val audio = GlobalContext.get().get<TrackStorage>().getInputFile("t1", "Song.wav").apply { writeText("") }
        io { dao.insertTrack(Track(trackId = "t1", creationSessionId = "s1", title = "Song", inputAudioPath = audio.name)) }
        val activity = launchMainScreen(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

        // The dialog is opened the way the app opens it, through the bound Navigator.
        GlobalContext.get().get<Navigator>().showRenameDialog("t1", "Song", "", "", LaunchSource.LIBRARY)
        idleMain()
        // The fragment is looked up by a tag equal to its class name.
        val rename = activity.supportFragmentManager.findFragmentByTag(RenameFragment::class.java.name) as RenameFragment
        val title = rename.requireView().findViewById<EditText>(R.id.rename_title_field)!!
        title.setText("Live at home")
        // Sending IME_ACTION_DONE to the field has the same effect as pressing Done on the
        // keyboard.
        title.onEditorAction(EditorInfo.IME_ACTION_DONE)

        // Each of the 3000 rounds runs the main looper's pending work. It sleeps 10 ms only while
        // the stored title is still "Song".
        repeat(3000) {
            idleMain()
            if (io { dao.getTrackById("t1") }.title != "Song") return@repeat
            Thread.sleep(10)
        }
        assertEquals("Live at home", io { dao.getTrackById("t1") }.title)
        // Confirming closes the screen.
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag(RenameFragment::class.java.name))
    }
}
