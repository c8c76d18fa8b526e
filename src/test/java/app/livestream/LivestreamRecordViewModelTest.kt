/*
 * Checks that tapping the live screen's record button opens a connection to a saved custom RTMP
 * destination. A loopback ServerSocket plays the server, and its host and port go into RtmpPrefs
 * as the link. The steps run in order: set the prefs, start the recorder, get the view model,
 * refresh the platform to CUSTOM_RTMP, wait for the button state, then tap. The test passes if the
 * server reads a first byte of 3 and the view model still reports connecting.
 */
package app.livestream

import app.recording3.Recorder2
import app.share.model.StreamService
import app.startup.SessionsApplication
import app.startup.awaitMain
import app.track.dao.RtmpPrefs
import com.zalsalin.sessions.common.widget.morphingbutton.MorphingButtonState
import java.io.DataInputStream
import java.net.InetAddress
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The live screen's record button: a tap with a custom RTMP destination opens the stream. */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = SessionsApplication::class,
    instrumentedPackages = ["com.zalsalin.arosdk.platformwrapper", "app.livestream"],
)
class LivestreamRecordViewModelTest {

    @After
    fun tearDown() {
        // The tests call GlobalContext.get() without starting Koin, so the application starts it;
        // stopping it here leaves no context behind for the next test's application.
        stopKoin()
    }

    @Test
    fun startTapConnectsToTheSavedCustomDestination() {
        // Port 0 takes any free port, the backlog is 1, and only loopback is bound; the 10 s
        // timeout makes accept() throw instead of hanging when no connection comes.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            server.soTimeout = 10_000
            val koin = GlobalContext.get()
            koin.get<RtmpPrefs>().apply {
                setRtmpLink("rtmp://${server.inetAddress.hostAddress}:${server.localPort}/live/")
                setRtmpStreamKey("key123")
            }
            // The recorder runs from before the tap until the end of the use block, where it is
            // stopped.
            val capture = koin.get<Recorder2>().apply { start() }
            val viewModel = koin.get<LivestreamRecordViewModel>()

            viewModel.refreshTargetPlatform(StreamService.CUSTOM_RTMP)
            // The tap is sent only once the button shows TextWithDescriptionState, the same state
            // the click passes.
            awaitMain { viewModel.state.value.morphingButtonState == MorphingButtonState.TextWithDescriptionState }
            viewModel.onButtonStateClicked(MorphingButtonState.TextWithDescriptionState)

            server.accept().use { socket ->
                assertEquals(3, DataInputStream(socket.getInputStream()).readByte().toInt()) // RTMP handshake
            }
            // This is read after the server has taken one byte and answered nothing, so the view
            // model is still mid-connection.
            assertTrue(viewModel.state.value.isConnecting)
            capture.stop()
        }
    }
}
