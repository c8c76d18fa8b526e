// Stand-in for the RTMP client library that the livestream writer calls (not served on Maven
// Central): an RTMP publisher over a plain (rtmp://) or TLS (rtmps://) socket, written from its
// callers. It does the handshake, the connect / createStream / publish commands (AMF0, through
// amf.codec), then sends H.264 and AAC as FLV tags in RTMP chunks.
package app.connection

import amf.codec.AmfNull
import amf.codec.AmfNumber
import amf.codec.AmfObject
import amf.codec.AmfString
import amf.codec.AmfValue
import android.media.MediaCodec
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.IOException
import java.io.OutputStream
import java.net.Socket
import java.net.URI
import java.nio.ByteBuffer
import javax.net.ssl.SSLSocketFactory
import kotlin.concurrent.thread

class RtmpClient(private val listener: StreamConnectionListener) {

    private var sampleRate = 44100
    private var isStereo = true
    private var width = 0
    private var height = 0
    private var sps: ByteArray? = null
    private var pps: ByteArray? = null

    @Volatile private var socket: Socket? = null
    private var output: OutputStream? = null
    @Volatile private var connected = false
    @Volatile private var closed = false
    private var streamId = 0
    private var startUs = -1L
    private var audioHeaderSent = false
    private var videoHeaderSent = false
    private var sentBytes = 0L
    private var bitrateWindowStart = 0L

    fun setAudioInfo(sampleRate: Int, isStereo: Boolean) {
        this.sampleRate = sampleRate
        this.isStereo = isStereo
    }

    fun setVideoResolution(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    /** The H.264 parameter sets (Annex-B or raw); vps is for H.265 and is not used. */
    fun setVideoInfo(sps: ByteBuffer, pps: ByteBuffer?, vps: ByteBuffer?) {
        this.sps = stripStartCode(sps.toBytes())
        this.pps = pps?.let { stripStartCode(it.toBytes()) }
    }

    fun isConnected(): Boolean = connected

    /** Connects and starts publishing on a thread of its own; the listener tells the outcome. */
    fun connect(url: String) {
        listener.onStreamUrl(url)
        closed = false
        thread(name = "rtmp-client") {
            try {
                open(url)
                readLoop()
            } catch (e: IOException) {
                if (!closed) {
                    connected = false
                    closeSocket()
                    listener.onError(e.message ?: e.toString())
                }
            }
        }
    }

    fun disconnect() {
        if (connected) {
            runCatching {
                command("FCUnpublish", 0.0, AmfNull(), 0)
                command("deleteStream", 0.0, AmfNull(), 0, AmfNumber(streamId.toDouble()))
            }
        }
        connected = false
        closed = true
        closeSocket()
        listener.onStatusReset()
    }

    fun sendAudio(aacBuffer: ByteBuffer, info: MediaCodec.BufferInfo) {
        if (!connected) return
        val flags = if (isStereo) 0xAF else 0xAE
        if (!audioHeaderSent) {
            sendMedia(TYPE_AUDIO, CS_AUDIO, 0, byteArrayOf(flags.toByte(), 0) + audioSpecificConfig())
            audioHeaderSent = true
        }
        val data = aacBuffer.slice(info)
        sendMedia(TYPE_AUDIO, CS_AUDIO, timestamp(info), byteArrayOf(flags.toByte(), 1) + data)
    }

    fun sendVideo(videoBuffer: ByteBuffer, info: MediaCodec.BufferInfo) {
        if (!connected) return
        val sps = sps ?: return
        val pps = pps ?: return
        if (!videoHeaderSent) {
            sendMedia(TYPE_VIDEO, CS_VIDEO, 0, avcDecoderConfiguration(sps, pps))
            videoHeaderSent = true
        }
        val keyFrame = info.flags and MediaCodec.BUFFER_FLAG_KEY_FRAME != 0
        val body = ByteArrayOutputStream()
        body.write(if (keyFrame) 0x17 else 0x27)
        body.write(byteArrayOf(1, 0, 0, 0))
        splitNalUnits(videoBuffer.slice(info)).forEach {
            writeInt(body, it.size)
            body.write(it)
        }
        sendMedia(TYPE_VIDEO, CS_VIDEO, timestamp(info), body.toByteArray())
    }

    private fun open(url: String) {
        val uri = URI(url)
        val secure = uri.scheme.equals("rtmps", ignoreCase = true)
        if (!secure && !uri.scheme.equals("rtmp", ignoreCase = true)) {
            throw IOException("Unsupported stream URL scheme: ${uri.scheme}")
        }
        val host = uri.host ?: throw IOException("No host in stream URL")
        val port = if (uri.port > 0) uri.port else if (secure) 443 else 1935
        val path = uri.rawPath.trimStart('/')
        val app = path.substringBefore('/')
        val streamName = path.substringAfter('/', "") + (uri.rawQuery?.let { "?$it" } ?: "")
        val tcUrl = "${uri.scheme}://$host${if (uri.port > 0) ":$port" else ""}/$app"

        val socket = if (secure) SSLSocketFactory.getDefault().createSocket(host, port) else Socket(host, port)
        this.socket = socket
        val input = DataInputStream(BufferedInputStream(socket.getInputStream()))
        val out = BufferedOutputStream(socket.getOutputStream())
        output = out
        handshake(input, out)
        reader = ChunkReader(input)

        sendMessage(TYPE_SET_CHUNK_SIZE, CS_CONTROL, 0, 0, ByteArray(4).also { putInt(it, CHUNK_SIZE) })
        val properties = AmfObject().apply {
            putString("app", app)
            putString("type", "nonprivate")
            putString("flashVer", "FMLE/3.0 (compatible; FMSc/1.0)")
            putString("tcUrl", tcUrl)
        }
        command("connect", 1.0, properties, 0)
        awaitResult(1.0)
        command("releaseStream", 2.0, AmfNull(), 0, AmfString(streamName))
        command("FCPublish", 3.0, AmfNull(), 0, AmfString(streamName))
        command("createStream", 4.0, AmfNull(), 0)
        streamId = (awaitResult(4.0).getOrNull(3) as? AmfNumber)?.value?.toInt() ?: 1
        command("publish", 5.0, AmfNull(), streamId, AmfString(streamName), AmfString("live"))
        while (true) {
            val values = reader.readCommand()
            val code = values.statusCode()
            if (values.name() != "onStatus" || code == null) continue
            if (code == "NetStream.Publish.Start") break
            throw IOException("Publish refused: $code")
        }
        connected = true
        bitrateWindowStart = System.currentTimeMillis()
        listener.onSuccess()
    }

    private lateinit var reader: ChunkReader

    /** Keeps reading what the server sends, answering pings, until the socket closes. */
    private fun readLoop() {
        while (socket != null) reader.readCommand()
    }

    private fun handshake(input: DataInputStream, out: OutputStream) {
        val c1 = ByteArray(HANDSHAKE_SIZE).also { java.util.Random().nextBytes(it) }
        for (i in 0 until 8) c1[i] = 0
        out.write(3)
        out.write(c1)
        out.flush()
        val version = input.readUnsignedByte()
        if (version != 3) throw IOException("Unsupported RTMP version: $version")
        val s1 = ByteArray(HANDSHAKE_SIZE).also { input.readFully(it) }
        out.write(s1)
        out.flush()
        input.readFully(ByteArray(HANDSHAKE_SIZE))
    }

    /** Reads the server's replies until the _result of [transaction]; an _error fails. */
    private fun awaitResult(transaction: Double): List<AmfValue> {
        while (true) {
            val values = reader.readCommand()
            if ((values.getOrNull(1) as? AmfNumber)?.value != transaction) continue
            when (values.name()) {
                "_result" -> return values
                "_error" -> {
                    val description = values.statusDescription()
                    if (description.contains("auth", ignoreCase = true)) listener.onStopped()
                    throw IOException("Server refused: $description")
                }
            }
        }
    }

    private fun command(name: String, transaction: Double, obj: AmfValue, stream: Int, vararg args: AmfValue) {
        val body = ByteArrayOutputStream()
        (listOf(AmfString(name), AmfNumber(transaction), obj) + args).forEach {
            it.writeType(body)
            it.writeTo(body)
        }
        sendMessage(TYPE_COMMAND, CS_COMMAND, stream, 0, body.toByteArray())
    }

    private fun sendMedia(type: Int, chunkStream: Int, timestamp: Int, body: ByteArray) {
        try {
            sendMessage(type, chunkStream, streamId, timestamp, body)
        } catch (e: IOException) {
            if (connected) {
                connected = false
                closeSocket()
                listener.onError(e.message ?: e.toString())
            }
            return
        }
        sentBytes += body.size
        val now = System.currentTimeMillis()
        if (now - bitrateWindowStart >= 1000) {
            listener.onBitrateChanged(sentBytes * 8 * 1000 / (now - bitrateWindowStart))
            sentBytes = 0
            bitrateWindowStart = now
        }
    }

    /** One message, as a type-0 chunk then type-3 continuation chunks of CHUNK_SIZE bytes. */
    @Synchronized
    private fun sendMessage(type: Int, chunkStream: Int, stream: Int, timestamp: Int, body: ByteArray) {
        val out = output ?: throw IOException("Not connected")
        val extended = timestamp >= 0xFFFFFF
        out.write(chunkStream)
        writeInt24(out, if (extended) 0xFFFFFF else timestamp)
        writeInt24(out, body.size)
        out.write(type)
        out.write(byteArrayOf(stream.toByte(), (stream shr 8).toByte(), (stream shr 16).toByte(), (stream shr 24).toByte()))
        if (extended) writeInt(out, timestamp)
        var offset = 0
        while (true) {
            val size = minOf(CHUNK_SIZE, body.size - offset)
            out.write(body, offset, size)
            offset += size
            if (offset >= body.size) break
            out.write(0xC0 or chunkStream)
            if (extended) writeInt(out, timestamp)
        }
        out.flush()
    }

    private fun closeSocket() {
        val current = socket
        socket = null
        output = null
        runCatching { current?.close() }
    }

    private fun timestamp(info: MediaCodec.BufferInfo): Int {
        if (startUs < 0) startUs = info.presentationTimeUs
        return ((info.presentationTimeUs - startUs) / 1000).coerceAtLeast(0).toInt()
    }

    /** AAC-LC AudioSpecificConfig: object type 2, the sample rate index, the channel count. */
    private fun audioSpecificConfig(): ByteArray {
        val index = SAMPLE_RATES.indexOf(sampleRate).let { if (it < 0) 4 else it }
        val channels = if (isStereo) 2 else 1
        return byteArrayOf(((2 shl 3) or (index shr 1)).toByte(), (((index and 1) shl 7) or (channels shl 3)).toByte())
    }

    private fun avcDecoderConfiguration(sps: ByteArray, pps: ByteArray): ByteArray {
        val body = ByteArrayOutputStream()
        body.write(byteArrayOf(0x17, 0, 0, 0, 0))
        body.write(byteArrayOf(1, sps[1], sps[2], sps[3], 0xFF.toByte(), 0xE1.toByte()))
        body.write(sps.size shr 8)
        body.write(sps.size)
        body.write(sps)
        body.write(1)
        body.write(pps.size shr 8)
        body.write(pps.size)
        body.write(pps)
        return body.toByteArray()
    }

    /** Reads chunks, joins them into messages and returns the next AMF0 command's values. */
    private inner class ChunkReader(private val input: DataInputStream) {
        private var chunkSize = 128
        private val headers = HashMap<Int, IntArray>()
        private val partial = HashMap<Int, ByteArrayOutputStream>()

        fun readCommand(): List<AmfValue> {
            while (true) {
                val (type, body) = readMessage()
                when (type) {
                    TYPE_SET_CHUNK_SIZE -> chunkSize = ByteBuffer.wrap(body).int and 0x7FFFFFFF
                    TYPE_USER_CONTROL -> if (body.size >= 6 && body[1].toInt() == 6) {
                        sendMessage(TYPE_USER_CONTROL, CS_CONTROL, 0, 0, byteArrayOf(0, 7) + body.copyOfRange(2, 6))
                    }
                    TYPE_COMMAND -> {
                        val stream = ByteArrayInputStream(body)
                        val values = mutableListOf<AmfValue>()
                        while (stream.available() > 0) values += AmfValue.readValue(stream)
                        return values
                    }
                }
            }
        }

        /** Returns the type and body of the next complete message. */
        private fun readMessage(): Pair<Int, ByteArray> {
            while (true) {
                val first = input.readUnsignedByte()
                val format = first shr 6
                val chunkStream = when (first and 0x3F) {
                    0 -> input.readUnsignedByte() + 64
                    1 -> input.readUnsignedByte() + 64 + input.readUnsignedByte() * 256
                    else -> first and 0x3F
                }
                // timestamp, length, type
                val header = headers.getOrPut(chunkStream) { IntArray(3) }
                if (format <= 2) header[0] = readInt24(input)
                if (format <= 1) {
                    header[1] = readInt24(input)
                    header[2] = input.readUnsignedByte()
                }
                if (format == 0) input.readFully(ByteArray(4))
                if (format <= 2 && header[0] == 0xFFFFFF) input.readInt()
                val buffer = partial.getOrPut(chunkStream) { ByteArrayOutputStream() }
                val size = minOf(chunkSize, header[1] - buffer.size())
                buffer.write(ByteArray(size).also { input.readFully(it) })
                if (buffer.size() >= header[1]) {
                    partial.remove(chunkStream)
                    return header[2] to buffer.toByteArray()
                }
            }
        }
    }

    private fun List<AmfValue>.name(): String? = (firstOrNull() as? AmfString)?.value

    private fun List<AmfValue>.statusCode(): String? =
        (getOrNull(3) as? AmfObject)?.getProperty("code")?.let { (it as? AmfString)?.value }

    private fun List<AmfValue>.statusDescription(): String =
        (getOrNull(3) as? AmfObject)?.let {
            ((it.getProperty("description") ?: it.getProperty("code")) as? AmfString)?.value
        } ?: "unknown error"

    private companion object {
        const val HANDSHAKE_SIZE = 1536
        const val CHUNK_SIZE = 4096
        const val CS_CONTROL = 2
        const val CS_COMMAND = 3
        const val CS_AUDIO = 4
        const val CS_VIDEO = 6
        const val TYPE_SET_CHUNK_SIZE = 1
        const val TYPE_USER_CONTROL = 4
        const val TYPE_AUDIO = 8
        const val TYPE_VIDEO = 9
        const val TYPE_COMMAND = 20
        val SAMPLE_RATES = intArrayOf(96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350)

        fun ByteBuffer.toBytes(): ByteArray = duplicate().let { ByteArray(it.remaining()).also { bytes -> it.get(bytes) } }

        fun ByteBuffer.slice(info: MediaCodec.BufferInfo): ByteArray {
            val copy = duplicate()
            copy.limit(info.offset + info.size)
            copy.position(info.offset)
            return ByteArray(info.size).also { copy.get(it) }
        }

        /** Splits Annex-B data on its start codes; data without one is a single unit. */
        fun splitNalUnits(data: ByteArray): List<ByteArray> {
            val starts = mutableListOf<Pair<Int, Int>>()
            var i = 0
            while (i + 2 < data.size) {
                if (data[i].toInt() == 0 && data[i + 1].toInt() == 0 && data[i + 2].toInt() == 1) {
                    starts += i to i + 3
                    i += 3
                } else i++
            }
            if (starts.isEmpty()) return listOf(data)
            return starts.mapIndexed { n, (_, begin) ->
                var end = if (n + 1 < starts.size) starts[n + 1].first else data.size
                if (n + 1 < starts.size && end > begin && data[end - 1].toInt() == 0) end--
                data.copyOfRange(begin, end)
            }.filter { it.isNotEmpty() }
        }

        fun stripStartCode(data: ByteArray): ByteArray = splitNalUnits(data).first()

        fun readInt24(input: DataInputStream): Int =
            (input.readUnsignedByte() shl 16) or (input.readUnsignedByte() shl 8) or input.readUnsignedByte()

        fun writeInt24(out: OutputStream, value: Int) {
            out.write(value shr 16)
            out.write(value shr 8)
            out.write(value)
        }

        fun writeInt(out: OutputStream, value: Int) {
            out.write(value ushr 24)
            writeInt24(out, value)
        }

        fun putInt(target: ByteArray, value: Int) {
            ByteBuffer.wrap(target).putInt(value)
        }
    }
}
