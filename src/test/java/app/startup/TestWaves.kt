/*
 * Writes a mono or multi-channel 16-bit PCM test tone as a standard WAVE file.
 */
package app.startup

import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.PI
import kotlin.math.sin

/** Writes [file] as a 16-bit PCM WAVE file holding [frames] frames of a 440 Hz tone. */
fun writeWave(file: File, frames: Int, sampleRate: Int = 44100, channels: Int = 2): File {
    // For 44100 stereo frames, dataSize is 176 400 bytes and the file is 176 444 bytes with its
    // 44-byte header.
    val dataSize = frames * channels * 2
    val bytes = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN)
        .put("RIFF".toByteArray()).putInt(36 + dataSize).put("WAVEfmt ".toByteArray()).putInt(16)
        .putShort(1).putShort(channels.toShort()).putInt(sampleRate).putInt(sampleRate * channels * 2)
        .putShort((channels * 2).toShort()).putShort(16).put("data".toByteArray()).putInt(dataSize)
    for (frame in 0 until frames) {
        // Amplitude 8000 stays well within the 16-bit range; each channel gets the same sample.
        val sample = (sin(2 * PI * 440 * frame / sampleRate) * 8000).toInt().toShort()
        repeat(channels) { bytes.putShort(sample) }
    }
    file.parentFile?.mkdirs()
    file.writeBytes(bytes.array())
    return file
}
