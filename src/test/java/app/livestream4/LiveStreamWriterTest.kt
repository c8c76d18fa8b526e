/*
 * Runs the server side of an RTMP session by hand on a loopback ServerSocket to check
 * LiveStreamWriter. Before open(), writeSample must throw InvalidLiveStreamStateException. After
 * open(), the test accepts the handshake and reads set chunk size and connect, checking tcUrl,
 * then answers connect. It reads three more commands, answers createStream, checks publish's key,
 * and sends NetStream.Publish.Start. Once onSuccess fires, one written sample must arrive as two
 * audio messages: a header, then the frame bytes unchanged after a two-byte prefix.
 */
package app.livestream4

import amf.codec.AmfNull
import amf.codec.AmfNumber
import amf.codec.AmfObject
import amf.codec.AmfString
import android.media.AudioFormat
import android.media.MediaCodec
import android.media.MediaFormat
import android.net.Uri
import android.util.Size
import com.zalsalin.ap3.library.InvalidLiveStreamStateException
import java.io.DataInputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The stream writer publishes to an RTMP server on this machine (a ServerSocket on loopback). */
@RunWith(RobolectricTestRunner::class)
class LiveStreamWriterTest {

    @Test
    fun publishesToTheConfiguredUrlAndSendsAacOnlyOnceConnected() {
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            server.soTimeout = 10_000
            // Counted down by onSuccess; the test waits on it before writing the second sample.
            val published = CountDownLatch(1)
            val config = object : LiveStreamConfig {
                override val streamUri = Uri.parse("rtmp://127.0.0.1:${server.localPort}/live/key123")
                override val audioConfig = LiveStreamAudioConfig(128_000)
                override val videoConfig = LiveStreamVideoConfig(1_500_000, 30, Size(1280, 720), Orientation.LandscapeLeft, 60)
                override val recordUri: Uri? = null
                override val noiseReductionIntensity = 0f
            }
            val writer = LiveStreamWriter(config, AudioFormat.Builder().setSampleRate(44100)
                .setChannelMask(AudioFormat.CHANNEL_IN_STEREO).build(), object : LiveStreamEventListener {
                override fun onSuccess() = published.countDown()
                override fun onStreamEnded() {}
                override fun onStreamUrl(url: String) {}
                override fun onError(reason: String) {}
                override fun onBitrateChanged(bitrate: Long) {}
                override fun onStatusReset() {}
                override fun onStopped() {}
                override fun onConnected() {}
            })
            // The returned track index is what writeSample takes below.
            val audioTrack = writer.addTrack(MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2))
            val frame = byteArrayOf(0x21, 0x10, 0x05)
            // Offset 0, size 3 (the whole frame), presentation time 0, no flags.
            val info = MediaCodec.BufferInfo().apply { set(0, frame.size, 0, 0) }
            // The writer has not been opened yet, so this call must fail with
            // InvalidLiveStreamStateException.
            val refused = runCatching { writer.writeSample(audioTrack, ByteBuffer.wrap(frame), info) }
            assertTrue(refused.exceptionOrNull() is InvalidLiveStreamStateException)

            writer.open(config.streamUri)
            server.accept().use { socket ->
                val input = DataInputStream(socket.getInputStream())
                val output = socket.getOutputStream()
                // Reads C0+C1, answers with version 3 and the server blocks, then reads C2.
                acceptHandshake(input, output)

                assertEquals(1, readMessage(input).first) // set chunk size
                val connect = readCommand(input)
                assertEquals("connect", (connect[0] as AmfString).value)
                // Index 2 is the command object, after the name and the transaction id.
                val tcUrl = (connect[2] as AmfObject).getProperty("tcUrl") as AmfString
                // tcUrl stops at the app path "/live"; the stream key segment "key123" is left
                // out.
                assertEquals("rtmp://127.0.0.1:${server.localPort}/live", tcUrl.value)
                // Transaction id 1 answers connect.
                sendCommand(output, AmfString("_result"), AmfNumber(1.0), AmfNull(), AmfObject().apply {
                    putString("code", "NetConnection.Connect.Success")
                })
                repeat(3) { readCommand(input) } // releaseStream, FCPublish, createStream
                // Transaction id 4 answers createStream, the fourth command after connect (1),
                // releaseStream (2) and FCPublish (3); the stream id is 1.
                sendCommand(output, AmfString("_result"), AmfNumber(4.0), AmfNull(), AmfNumber(1.0))
                val publish = readCommand(input)
                assertEquals("publish", (publish[0] as AmfString).value)
                // Index 3 comes after the name, the transaction id and a null, and carries the
                // stream key split off the URI.
                assertEquals("key123", (publish[3] as AmfString).value)
                sendCommand(output, AmfString("onStatus"), AmfNumber(0.0), AmfNull(), AmfObject().apply {
                    putString("code", "NetStream.Publish.Start")
                })
                assertTrue(published.await(10, TimeUnit.SECONDS))

                // The same sample that was refused before open() is now accepted.
                writer.writeSample(audioTrack, ByteBuffer.wrap(frame), info)
                val header = readMessage(input)
                // Type 8 is the RTMP audio message.
                assertEquals(8, header.first)
                assertEquals(listOf(0xAF, 0), header.second.take(2).map { it.toInt() and 0xFF })
                val sample = readMessage(input)
                // The second message is the prefix 0xAF 1 followed by the three frame bytes as
                // they were written.
                assertEquals(listOf(0xAF, 1, 0x21, 0x10, 0x05), sample.second.map { it.toInt() and 0xFF })
                writer.close()
            }
        }
    }
}
