package app.sharing.export

import android.widget.EditText
import android.view.View
import app.audio.model.Track
import app.navigation2.Navigator
import app.startup.SessionsApplication
import app.startup.idleMain
import app.startup.launchMainScreen
import app.storage3.TrackStorage
import app.track.dao.AbstractTrackDao
import com.zalsalin.sessions.R
import com.zalsalin.sessions.common.navigation.dialog.container.AlertDialogFragment
import com.zalsalin.sessions.sharing.sharetodolby.internal.UploadSuccessfulDialogConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import share.emailpopup.ShareToDolbyInitialPopupFragment
import java.io.File
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages): the app sets its time zone rules once per class loader.
@Config(application = SessionsApplication::class, instrumentedPackages = ["app.sharing.export"])
class ShareToDolbyUploadTest {
    private val worker = Executors.newSingleThreadExecutor()

    @After
    fun tearDown() {
        stopKoin()
        worker.shutdown()
    }

    private fun awaitMain(done: () -> Boolean) {
        repeat(3000) {
            idleMain()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun anEmailEnteredInThePopupUploadsTheTracksExportAndShowsTheSuccess() {
        val app = RuntimeEnvironment.getApplication()
        val koin = GlobalContext.get()
        // The export for the in-app upload leaves a zip beside the track's output file.
        koin.get<TrackStorage>().getZipOrTrackFile("t1", "Song.m4a", true).apply { parentFile?.mkdirs() }.writeText("export")
        worker.submit { koin.get<AbstractTrackDao>().insertTrack(Track(trackId = "t1", creationSessionId = "s1", title = "Song", outputPath = "Song.m4a")) }.get()
        val activity = launchMainScreen()

        koin.get<Navigator>().showDolbyEmailScreen("t1", false)
        idleMain()
        val popup = activity.supportFragmentManager.fragments.single { it is ShareToDolbyInitialPopupFragment }.requireView()
        popup.requireViewById<EditText>(R.id.share_input_field).setText("not an email")
        popup.requireViewById<View>(R.id.share_input_confirm).performClick()
        awaitMain { popup.requireViewById<View>(R.id.share_input_error).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, popup.requireViewById<View>(R.id.share_input_error).visibility)

        popup.requireViewById<EditText>(R.id.share_input_field).setText("me@example.com")
        popup.requireViewById<View>(R.id.share_input_confirm).performClick()
        awaitMain { activity.supportFragmentManager.fragments.any { it is AlertDialogFragment } }

        val uploads = File(app.filesDir, "uploads").listFiles().orEmpty()
        assertEquals(1, uploads.size)
        assertTrue(uploads[0].name.endsWith("-me@example.com-Song.zip"))
        assertEquals("export", uploads[0].readText())
        val fragments = activity.supportFragmentManager.fragments
        val dialog = fragments.single { it is AlertDialogFragment }
        assertTrue(dialog.requireArguments().keySet().any { dialog.requireArguments().get(it) == UploadSuccessfulDialogConfig })
        // The popup and the upload screen have closed.
        assertTrue(fragments.none { it is ShareToDolbyInitialPopupFragment || it is ShareToDolbySharingFragment })
    }
}
