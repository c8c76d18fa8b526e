/*
 * Goes live to a custom RTMP link that points at a server socket on the loopback address, and
 * plays the server's side of the RTMP exchange by hand, checking the connect URL and the published
 * stream key. The link and key are saved in RtmpPrefs and the recorder is started before the use
 * case runs, then stopped once the exchange is over. Koin comes from the configured
 * SessionsApplication.
 */
package livestream.usecase

import amf.codec.AmfNull
import amf.codec.AmfNumber
import amf.codec.AmfObject
import amf.codec.AmfString
import app.livestream4.acceptHandshake
import app.livestream4.readCommand
import app.livestream4.readMessage
import app.livestream4.sendCommand
import app.recording3.Recorder2
import app.share.model.StreamService
import app.startup.SessionsApplication
import app.track.dao.RtmpPrefs
import java.io.DataInputStream
import java.net.InetAddress
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Going live to a custom RTMP destination, an RTMP server on this machine (loopback). */
// A sandbox of its own (instrumentedPackages): the app sets its time zone rules once per class loader.
@RunWith(RobolectricTestRunner::class)
@Config(application = SessionsApplication::class, instrumentedPackages = ["livestream.usecase"])
class StartLivestreamUseCaseTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun customRtmpStreamPublishesTheSavedKeyAtTheSavedLink() {
        // Port 0 takes any free port, and the backlog of 1 holds the client's connection until
        // accept is called after execute returns.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            server.soTimeout = 10_000
            val koin = GlobalContext.get()
            koin.get<RtmpPrefs>().apply {
                setRtmpLink("rtmp://127.0.0.1:${server.localPort}/live/")
                setRtmpStreamKey("key123")
            }
            val capture = koin.get<Recorder2>().apply { start() }

            runBlocking { koin.get<StartLivestreamUseCase>().execute(StreamService.CUSTOM_RTMP) }

            server.accept().use { socket ->
                val input = DataInputStream(socket.getInputStream())
                val output = socket.getOutputStream()
                acceptHandshake(input, output)
                readMessage(input) // set chunk size
                val connect = readCommand(input)
                assertEquals("rtmp://127.0.0.1:${server.localPort}/live",
                    ((connect[2] as AmfObject).getProperty("tcUrl") as AmfString).value)
                // The reply to connect reuses its transaction id 1 and reports a success code.
                sendCommand(output, AmfString("_result"), AmfNumber(1.0), AmfNull(), AmfObject().apply {
                    putString("code", "NetConnection.Connect.Success")
                })
                repeat(3) { readCommand(input) } // releaseStream, FCPublish, createStream
                // createStream is the fourth command, so its reply carries transaction id 4 and
                // gives stream id 1.
                sendCommand(output, AmfString("_result"), AmfNumber(4.0), AmfNull(), AmfNumber(1.0))
                // The next command is publish, whose fourth value is the stream name, here the
                // saved key.
                assertEquals("key123", (readCommand(input)[3] as AmfString).value)
            }
            capture.stop()
        }
    }
}
