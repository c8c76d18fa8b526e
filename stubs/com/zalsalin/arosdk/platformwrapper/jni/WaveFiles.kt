// Stand-in for the WAVE reader and writer of the audio engine's native library ("dop-jni"), which
// cannot be had here. Robolectric shadows (registered in src/test/resources/robolectric.properties)
// give the `external` functions of WaveFileReader and WaveFileWriter a body: RIFF/WAVE files with
// 16-bit PCM or 32-bit float samples, read and written for real. The handle the native side returns
// is a token; the state lives in the shadow of the object that made it.
package com.zalsalin.arosdk.platformwrapper.jni

import com.zalsalin.arosdk.platformwrapper.wave.WaveFileReader
import com.zalsalin.arosdk.platformwrapper.wave.WaveFileWriter
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

private const val HEADER_SIZE = 44
private const val FORMAT_PCM = 1
private const val FORMAT_FLOAT = 3
private const val FORMAT_EXTENSIBLE = 0xFFFE

/** Copies [size] bytes between [buffer] (from its start, as native code sees its memory) and [file]. */
private fun transfer(file: RandomAccessFile, buffer: ByteBuffer, size: Int, read: Boolean): Int {
    val bytes = ByteArray(size)
    if (read) {
        val n = file.read(bytes).coerceAtLeast(0)
        for (i in 0 until n) buffer.put(i, bytes[i])
        return n
    }
    for (i in 0 until size) bytes[i] = buffer.get(i)
    file.write(bytes)
    return size
}

@Implements(WaveFileReader::class)
class ShadowWaveFileReader {
    private lateinit var file: RandomAccessFile
    private var format = 0
    private var channels = 0
    private var sampleRate = 0
    private var bytesPerSample = 0
    private var dataStart = 0L
    private var dataSize = 0L

    @Implementation
    protected fun create(fileName: String): ByteBuffer {
        file = RandomAccessFile(fileName, "r")
        val header = ByteArray(12)
        file.readFully(header)
        if (String(header, 0, 4, Charsets.US_ASCII) != "RIFF" || String(header, 8, 4, Charsets.US_ASCII) != "WAVE") {
            file.close()
            throw IOException("Not a WAVE file: $fileName")
        }
        while (file.filePointer + 8 <= file.length()) {
            val chunk = ByteArray(8).also { file.readFully(it) }
            val id = String(chunk, 0, 4, Charsets.US_ASCII)
            val size = ByteBuffer.wrap(chunk, 4, 4).order(ByteOrder.LITTLE_ENDIAN).int.toLong() and 0xFFFFFFFFL
            if (id == "data") {
                dataStart = file.filePointer
                dataSize = minOf(size, file.length() - dataStart)
                break
            }
            if (id == "fmt ") {
                val fmt = ByteArray(size.toInt()).also { file.readFully(it) }
                val b = ByteBuffer.wrap(fmt).order(ByteOrder.LITTLE_ENDIAN)
                // The extensible format names its real code in the first two bytes of its sub-format.
                val code = b.getShort(0).toInt() and 0xFFFF
                val realCode = if (code == FORMAT_EXTENSIBLE && fmt.size >= 26) b.getShort(24).toInt() and 0xFFFF else code
                channels = b.getShort(2).toInt()
                sampleRate = b.getInt(4)
                bytesPerSample = b.getShort(14) / 8
                format = when {
                    realCode == FORMAT_PCM && bytesPerSample == 2 -> 1
                    realCode == FORMAT_FLOAT && bytesPerSample == 4 -> 2
                    else -> 0
                }
            } else {
                file.seek(file.filePointer + size + (size and 1))
            }
        }
        file.seek(dataStart)
        return ByteBuffer.allocateDirect(1)
    }

    @Implementation protected fun dispose(handle: ByteBuffer) = file.close()

    @Implementation protected fun getChannelCount(handle: ByteBuffer): Int = channels

    @Implementation protected fun getSampleRate(handle: ByteBuffer): Int = sampleRate

    @Implementation protected fun getFormat(handle: ByteBuffer): Int = format

    @Implementation protected fun getFileSize(handle: ByteBuffer): Long = dataSize

    @Implementation protected fun getAudioFramesCount(handle: ByteBuffer): Long =
        if (channels * bytesPerSample == 0) 0 else dataSize / (channels * bytesPerSample)

    @Implementation protected fun getBytesPerSample(handle: ByteBuffer): Int = bytesPerSample

    /** [size] is a byte offset into the samples. */
    @Implementation
    protected fun seek(handle: ByteBuffer, size: Long) = file.seek(dataStart + size.coerceIn(0, dataSize))

    /** Reads at most [size] bytes of samples into [output]; 0 at the end of the samples. */
    @Implementation
    protected fun read(handle: ByteBuffer, output: ByteBuffer, size: Int): Int {
        val left = dataStart + dataSize - file.filePointer
        return transfer(file, output, minOf(size.toLong(), left, output.capacity().toLong()).toInt(), read = true)
    }
}

@Implements(WaveFileWriter::class)
class ShadowWaveFileWriter {
    private lateinit var file: RandomAccessFile
    private var dataSize = 0L

    @Implementation
    protected fun create(fileName: String, sample_rate: Long, num_channels: Short, bytes_per_sample: Short, bits_per_sample: Short): ByteBuffer {
        file = RandomAccessFile(fileName, "rw")
        file.setLength(0)
        val blockAlign = num_channels * bytes_per_sample
        val header = ByteBuffer.allocate(HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(HEADER_SIZE - 8).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort((if (bytes_per_sample.toInt() == 4) FORMAT_FLOAT else FORMAT_PCM).toShort())
            .putShort(num_channels).putInt(sample_rate.toInt()).putInt((sample_rate * blockAlign).toInt())
            .putShort(blockAlign.toShort()).putShort(bits_per_sample)
            .put("data".toByteArray()).putInt(0)
        file.write(header.array())
        return ByteBuffer.allocateDirect(1)
    }

    /** Writes the final sizes into the header and closes the file. */
    @Implementation
    protected fun dispose(handle: ByteBuffer) {
        val size = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
        file.seek(4)
        file.write(size.putInt(0, (HEADER_SIZE - 8 + dataSize).toInt()).array())
        file.seek(HEADER_SIZE - 4L)
        file.write(size.putInt(0, dataSize.toInt()).array())
        file.close()
    }

    @Implementation
    protected fun write(handle: ByteBuffer, input: ByteBuffer, size: Int): Int =
        transfer(file, input, size, read = false).also { dataSize += it }

    /** The bytes of samples written so far. */
    @Implementation protected fun getFileSize(handle: ByteBuffer): Long = dataSize
}
