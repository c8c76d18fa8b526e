/*
 * Checks a SoundCloud share for a track whose access token is already stored. A MockWebServer
 * stands in for the upload service and answers requests in the order its responses were queued:
 * first the account check, then the upload. The test seeds the token, the exported file and the
 * track row before launching the main screen. It then starts the share on a worker thread and
 * polls the main looper until a dialog appears. Last, it reads the recorded requests back in order
 * and checks that the dialog is the upload-success one.
 */
package app.soundcloud

import app.audio.model.Track
import app.share.model.LaunchSource
import app.startup.SessionsApplication
import app.startup.idleMain
import app.startup.launchMainScreen
import app.storage3.TrackStorage
import app.soundcloud.storage.SoundCloudDao
import app.track.dao.AbstractTrackDao
import com.zalsalin.sessions.common.navigation.dialog.container.AlertDialogFragment
import com.zalsalin.sessions.sharing.soundcloud.internal.SoundCloudUploadSuccessfulDialogConfig
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages): the app sets its time zone rules once per class loader.
@Config(application = SessionsApplication::class, instrumentedPackages = ["app.soundcloud"])
class SoundCloudUploadTest {
    private val server = MockWebServer()
    private val worker = Executors.newSingleThreadExecutor()

    @After
    fun tearDown() {
        stopKoin()
        worker.shutdown()
        server.shutdown()
    }

    @Test
    fun aSignedInShareChecksTheAccountUploadsTheExportedTrackAndShowsTheSuccess() {
        // Answers the first request, the account check on GET /me.
        server.enqueue(MockResponse().setBody("{}"))
        // Answers the second request, the POST /tracks upload, with 201.
        server.enqueue(MockResponse().setResponseCode(201).setBody("{}"))
        val koin = GlobalContext.get()
        // Points the upload calls at the mock server; the base URL ends in "/", so paths such as
        // /me resolve against its root.
        koin.setProperty("upload_base_url", server.url("/").toString())
        // The stored token is what the account check must send, as "OAuth token-1".
        koin.get<SoundCloudDao>().saveAccessToken("token-1")
        // The exported audio under the track's folder; its text must reappear in the upload's form
        // body.
        koin.get<TrackStorage>().getTrackFile("t1", "Song.m4a").apply { parentFile?.mkdirs() }.writeText("exported audio")
        // The row goes in on the worker thread, and get() blocks until the insert is done, so the
        // track exists before the share looks it up.
        worker.submit { koin.get<AbstractTrackDao>().insertTrack(Track(trackId = "t1", creationSessionId = "s1", title = "Song", outputPath = "Song.m4a")) }.get()
        val activity = launchMainScreen()

        val viewModel = koin.get<SoundCloudShareViewModel>()
        viewModel.source = LaunchSource.LIBRARY
        // get() waits only for startShare to return; any network work it leaves running ends on
        // the main looper, hence the loop below.
        worker.submit { viewModel.startShare("t1") }.get()
        // Up to 3000 rounds of idling plus a 10 ms sleep, about 30 s at least. It stops at the
        // first AlertDialogFragment; if none comes, it just runs out and the checks below fail.
        for (attempt in 0 until 3000) {
            idleMain()
            if (activity.supportFragmentManager.fragments.any { it is AlertDialogFragment }) break
            Thread.sleep(10)
        }

        // takeRequest hands back requests in arrival order, so this is the first call made.
        val account = server.takeRequest()
        assertEquals("GET /me HTTP/1.1", account.requestLine)
        assertEquals("OAuth token-1", account.getHeader("Authorization"))
        val upload = server.takeRequest()
        assertEquals("POST /tracks HTTP/1.1", upload.requestLine)
        val form = upload.body.readUtf8()
        // The multipart form carries the title, the "private" setting and the file's bytes.
        assertTrue(form.contains("Song") && form.contains("private") && form.contains("exported audio"))
        val dialog = activity.supportFragmentManager.fragments.single { it is AlertDialogFragment }
        // A dialog counts as the success dialog when any of its argument values equals the success
        // config.
        assertTrue(dialog.requireArguments().keySet().any { dialog.requireArguments().get(it) == SoundCloudUploadSuccessfulDialogConfig })
    }
}
