/*
 * Drives the live-streaming screen of the full app against a ServerSocket on loopback that plays
 * the RTMP server's part. The custom RTMP link is saved to point at that port. The live screen is
 * reached through the carousel's live item and the platform chooser, and the morphing button
 * starts and stops the stream. servePublish runs on its own thread, answers the connect and
 * publish commands, then collects (type, body) messages until the client closes. A future delivers
 * those messages to the test after the stop. Other tests cover a refused connection, pausing while
 * live, an engine that refuses the enhancement, and editing the custom RTMP settings.
 */
package app.livestream

import android.Manifest
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.databinding.generated.StreamPreviewBinding
import app.databinding.generated.StreamTargetFormBinding
import app.livestream.rtmp.CustomRtmpStreamSettingsFragment
import app.navigation.AppNavigator
import app.navigation2.Navigator
import app.share.model.StreamService
import app.startup.SessionsApplication
import app.startup.awaitClock
import app.startup.awaitMain
import app.startup.idleMain
import app.startup.launchMainScreen
import amf.codec.AmfNull
import amf.codec.AmfNumber
import amf.codec.AmfObject
import amf.codec.AmfString
import androidx.recyclerview.widget.RecyclerView
import app.container.MainContainerFragment
import app.container.RecordingSource
import app.livestream4.acceptHandshake
import app.livestream4.readCommand
import app.livestream4.readMessage
import app.livestream4.sendCommand
import app.ui.carousel.CarouselAdapter
import androidx.test.platform.app.InstrumentationRegistry
import com.zalsalin.sessions.common.navigation.dialog.container.AlertDialogFragment
import com.zalsalin.arosdk.platformwrapper.Enhancement
import java.io.EOFException
import java.net.SocketTimeoutException
import java.nio.ByteBuffer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import app.track.dao.RtmpPrefs
import com.zalsalin.sessions.R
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The live screen opened by the navigator for the chosen platform: its record button starts the stream. */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = SessionsApplication::class,
    instrumentedPackages = ["app.livestream"],
)
class LivestreamRecordScreenTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun fromTheAppsStartAStreamToTheLocalServerSendsAudioGoesLiveAndStops() {
        // Port 0 takes a free port, the backlog is 1, and the socket listens only on loopback.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            server.soTimeout = 30_000
            saveCustomRtmpServer(server.localPort)
            val live = openCustomRtmpLiveScreen(launchMainScreen(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO))
            // Twice: a stop leaves the capture ready for the next stream.
            repeat(2) {
                // The server thread starts before the press, so it is already accepting when the
                // client connects.
                val received = servePublish(server)
                live.morphingButton.performClick()
                // Live once the first bitrate report arrives.
                awaitClock { live.viewModel?.state?.value?.isStreaming == true }
                // While streaming the button shows IconWithDescriptionState; the second press
                // stops it and turns the button back to TextWithDescriptionState.
                assertEquals(MorphingButtonState.IconWithDescriptionState, live.viewModel?.state?.value?.morphingButtonState)
                live.morphingButton.performClick()
                awaitClock { live.viewModel?.state?.value?.morphingButtonState == MorphingButtonState.TextWithDescriptionState }

                // The host's camera gives no preview surface, so the stream is audio only: AAC frames
                // as FLV audio tags, then the stream's deletion, then the end of the connection.
                val messages = received.get(30, TimeUnit.SECONDS)
                // RTMP message type 8 is audio. In an AAC audio tag a second byte of 1 marks a raw
                // frame rather than the sequence header, and size > 2 requires frame bytes after
                // the two header bytes.
                assertTrue(messages.any { (type, body) -> type == 8 && body[1].toInt() == 1 && body.size > 2 })
                // Type 20 is an AMF0 command, here the deleteStream sent just before the
                // connection closes.
                assertEquals(20, messages.last().first)
                // The state reports not streaming after each stop, so the second round starts from
                // the same state as the first.
                assertEquals(false, live.viewModel?.state?.value?.isStreaming)
            }
        }
    }

    @Test
    fun fromTheAppsStartAStartTheServerRefusesShowsTheFailureDialog() {
        // A port on this machine that nothing listens on: the stream's connection is refused.
        saveCustomRtmpServer(ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort })
        val activity = launchMainScreen(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        openCustomRtmpLiveScreen(activity).morphingButton.performClick()

        // The error goes through the crash reporter (Firebase initialized from the app's settings) to its dialog.
        assertEquals(activity.getString(R.string.genericFailureTitle), shownDialogTitle(activity))
    }

    @Test
    fun sendingTheAppToTheBackgroundWhileLiveEndsTheStreamAndShowsItsDialog() {
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            server.soTimeout = 30_000
            saveCustomRtmpServer(server.localPort)
            val activity = launchMainScreen(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            val live = openCustomRtmpLiveScreen(activity)
            val received = servePublish(server)
            live.morphingButton.performClick()
            awaitClock { live.viewModel?.state?.value?.isStreaming == true }

            // Pauses the activity directly, as moving the app to the background would.
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity)
            assertEquals(activity.getString(R.string.app_moved_to_background_title), shownDialogTitle(activity))
            // The stream ends at once: the server sees the connection close.
            received.get(30, TimeUnit.SECONDS)
        }
    }

    @Test
    @Config(shadows = [RefusingEngine::class])
    fun aStartTheAudioEngineRefusesOpensNoConnectionToTheServer() {
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            saveCustomRtmpServer(server.localPort)
            val live = openCustomRtmpLiveScreen(launchMainScreen(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO))
            live.morphingButton.performClick()

            // The assertion holds only if no client connects within 10 s: accept then throws
            // SocketTimeoutException.
            server.soTimeout = 10_000
            // If a client did connect, accept returns, close succeeds, and exceptionOrNull gives
            // null, failing the assertion.
            assertTrue(runCatching { server.accept().close() }.exceptionOrNull() is SocketTimeoutException)
            awaitClock { live.viewModel?.state?.value?.morphingButtonState == MorphingButtonState.TextWithDescriptionState }
            // After the refusal the button returns to its ready state and the screen is no longer
            // connecting.
            assertEquals(false, live.viewModel?.state?.value?.isConnecting)
        }
    }

    /** An audio engine that cannot set up the enhancement. */
    @Implements(Enhancement::class)
    class RefusingEngine {
        /**
         * Throws for any arguments; it applies only in the test whose Config lists this shadow.
         */
        @Implementation
        protected fun create(analysisData: ByteBuffer?, isInputFloat: Boolean, isOutputFloat: Boolean, inputChannelCount: Int,
                             inputSampleRate: Int, inputFrameCount: Int, isOutputMono: Boolean, normBypassdB: Int): ByteBuffer =
            throw IllegalStateException("The engine refused the enhancement")
    }

    /** The server's side: it accepts the publish, then keeps what it receives until the client closes. */
    private fun servePublish(server: ServerSocket): CompletableFuture<List<Pair<Int, ByteArray>>> {
        // Completed with the messages on success, or exceptionally with whatever the server thread
        // threw; get then rethrows that failure.
        val received = CompletableFuture<List<Pair<Int, ByteArray>>>()
        thread {
            runCatching {
                server.accept().use { socket ->
                    val input = DataInputStream(socket.getInputStream())
                    val output = socket.getOutputStream()
                    // After the handshake each read must match the client's next message in this
                    // fixed order, answered as the comments on each line name.
                    acceptHandshake(input, output)
                    readMessage(input) // set chunk size
                    readCommand(input) // connect
                    // The _result for connect, with transaction id 1 and a success code.
                    sendCommand(output, AmfString("_result"), AmfNumber(1.0), AmfNull(), AmfObject().apply {
                        putString("code", "NetConnection.Connect.Success")
                    })
                    repeat(3) { readCommand(input) } // releaseStream, FCPublish, createStream
                    // The _result carrying stream id 1.0 for the new stream.
                    sendCommand(output, AmfString("_result"), AmfNumber(4.0), AmfNull(), AmfNumber(1.0))
                    readCommand(input) // publish
                    sendCommand(output, AmfString("onStatus"), AmfNumber(0.0), AmfNull(), AmfObject().apply {
                        putString("code", "NetStream.Publish.Start")
                    })
                    val messages = mutableListOf<Pair<Int, ByteArray>>()
                    try {
                        // The loop ends only when readMessage throws EOFException, taken as the
                        // client closing. Any other exception fails the future.
                        while (true) messages += readMessage(input)
                    } catch (end: EOFException) {
                    }
                    messages
                }
            }.fold(received::complete, received::completeExceptionally)
        }
        return received
    }

    /** The custom RTMP settings as saved: a server on this machine at [port]. */
    private fun saveCustomRtmpServer(port: Int) = GlobalContext.get().get<RtmpPrefs>().apply {
        setRtmpLink("rtmp://${InetAddress.getLoopbackAddress().hostAddress}:$port/live/")
        setRtmpStreamKey("key123")
    }

    /** The title of the alert dialog the screen shows, once it shows. */
    private fun shownDialogTitle(activity: androidx.fragment.app.FragmentActivity): String {
        // Waits for any AlertDialogFragment; single() then also requires that exactly one is
        // present.
        awaitClock { activity.supportFragmentManager.fragments.any { it is AlertDialogFragment } }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<AlertDialogFragment>().single()
        // The title is read from the dialog's appcompat alertTitle view; a missing view gives the
        // string "null".
        return dialog.requireDialog().findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)?.text.toString()
    }

    /** The carousel's live item, then the chooser's custom RTMP row: the live screen ready to start. */
    private fun openCustomRtmpLiveScreen(activity: androidx.fragment.app.FragmentActivity): StreamPreviewBinding {
        // The main screen must hold exactly one fragment, the container.
        val container = activity.supportFragmentManager.fragments.single() as MainContainerFragment
        val carousel = findCarousel(container.requireView())!!
        // Only laid-out children are checked, and first throws if the live item is not among them.
        val liveItem = (0 until carousel.childCount).map(carousel::getChildAt).first {
            (carousel.adapter as CarouselAdapter<*>).getItem(carousel.getChildAdapterPosition(it)) == RecordingSource.RECORD_LIVE_STREAM
        }
        liveItem.performClick() // selects the live page
        idleMain()
        liveItem.performClick() // opens the live screen
        idleMain()
        val screen = activity.supportFragmentManager.fragments.filterIsInstance<LivestreamRecordFragment>().single()
        val live = requireNotNull(DataBindingUtil.getBinding<StreamPreviewBinding>(screen.requireView()))
        // The button shows LabeledTextState before a platform is chosen; the press opens the
        // platform chooser.
        awaitMain { live.viewModel?.state?.value?.morphingButtonState == MorphingButtonState.LabeledTextState }
        live.morphingButton.performClick()
        awaitClock { activity.supportFragmentManager.fragments.any { it is livestream.platforms.LivestreamPlatformsFragment } }
        activity.supportFragmentManager.fragments.filterIsInstance<livestream.platforms.LivestreamPlatformsFragment>().single()
            .requireView().requireViewById<android.view.View>(R.id.firstPlatformItem).performClick()
        // After the chooser closes, the button shows TextWithDescriptionState, ready to start a
        // stream.
        awaitClock { live.viewModel?.state?.value?.morphingButtonState == MorphingButtonState.TextWithDescriptionState }
        return live
    }

    /**
     * Depth-first search through the view tree for the first RecyclerView backed by a
     * CarouselAdapter.
     */
    private fun findCarousel(view: android.view.View): RecyclerView? = when {
        view is RecyclerView && view.adapter is CarouselAdapter<*> -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findCarousel(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun customRtmpSettingsOpenedFromTheLiveScreenSaveTheDestinationAndCloseOnDone() {
        // Uses the Koin graph started by the SessionsApplication named in the class Config.
        val koin = GlobalContext.get()
        koin.get<RtmpPrefs>().apply {
            // Old values saved first, so the form must load them before being edited.
            setRtmpLink("rtmp://old.example/live/")
            setRtmpStreamKey("old")
        }
        val navigator = koin.get<Navigator>() as AppNavigator
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.BaseTheme)
        val activity = controller.setup().get()
        // Granted on the shadow application before the live screen opens.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        activity.setContentView(FrameLayout(activity).apply { id = R.id.sessions_fragment_container })
        val observing = navigator.observeActivityChanges().subscribe { event -> event(activity) }
        // Opens the live screen for custom RTMP straight from the navigator, skipping the carousel
        // and chooser.
        navigator.navigateToLiveStreamingRecording(StreamService.CUSTOM_RTMP)
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.supportFragmentManager.fragments.filterIsInstance<LivestreamRecordFragment>().single()
        val live = requireNotNull(DataBindingUtil.getBinding<StreamPreviewBinding>(screen.requireView()))
        // The avatar becomes visible and clickable asynchronously, so the test waits before
        // clicking it.
        awaitMain { live.viewModel?.state?.value?.avatarVisible == true }

        live.avatar.performClick()
        awaitMain { activity.supportFragmentManager.fragments.any { it is CustomRtmpStreamSettingsFragment } }
        val settings = activity.supportFragmentManager.fragments.filterIsInstance<CustomRtmpStreamSettingsFragment>().single()
        val form = requireNotNull(DataBindingUtil.getBinding<StreamTargetFormBinding>(settings.requireView()))
        // The form's state is written off the main thread and bound back into the fields: each
        // edit waits for the state (and its rebind) before the next, as typing does.
        awaitMain { form.urlInput.text.toString() == "rtmp://old.example/live/" && form.nameInput.text.toString() == "old" }
        form.urlInput.setText("rtmp://stream.example/live")
        awaitMain { form.viewModel?.viewState?.value?.rtmpLink == "rtmp://stream.example/live" }
        form.nameInput.setText("key123")
        awaitMain { form.viewModel?.viewState?.value?.let { it.streamKey == "key123" && it.rtmpLink == "rtmp://stream.example/live" } == true }
        form.toolbar.requireViewById<android.view.View>(R.id.doneButton).performClick()
        awaitMain { activity.supportFragmentManager.fragments.none { it is CustomRtmpStreamSettingsFragment } }
        observing.dispose()

        val prefs = koin.get<RtmpPrefs>()
        assertEquals("rtmp://stream.example/live/" to "key123", prefs.getRtmpLink() to prefs.getRtmpStreamKey())
        assertTrue(activity.supportFragmentManager.fragments.none { it is CustomRtmpStreamSettingsFragment })
    }
}
