package app.audio.wave

import android.media.AudioFormat
import android.media.MediaCodec
import android.media.MediaFormat
import android.net.Uri
import app.audio2.bytesPerSample
import app.audio4.SampleWriter
import com.zalsalin.arosdk.platformwrapper.wave.WaveFileWriter
import java.nio.ByteBuffer

/**
 * Writes raw PCM buffers to a WAVE file through the SampleWriter interface, with no tracks to add.
 * open creates the writer from the audio format's sample rate and channel count. writeSample does
 * nothing until open has run. close keeps the writer's duration so that duration stays readable
 * afterwards, and setDuration can overwrite it.
 */
class WaveFileSink(private val audioFormat: AudioFormat) : SampleWriter {

    private var writer: WaveFileWriter? = null
    private val bitsPerSample = audioFormat.bytesPerSample()
    private val channelCount = audioFormat.channelCount
    private var durationSec = 0.0

    override fun start() {
    }

    /**
     * Always throws; writeSample ignores trackIndex.
     */
    override fun addTrack(format: MediaFormat): Int = throw UnsupportedOperationException("Cannot add track to audio only file.")

    override fun writeSample(trackIndex: Int, samples: ByteBuffer, info: MediaCodec.BufferInfo) {
        // Writes limit() bytes of the buffer.
        writer?.writeSamples(samples, samples.limit())
    }

    override fun open(fileName: Uri) {
        writer = WaveFileWriter.open(checkNotNull(fileName.path), audioFormat.sampleRate, channelCount, bitsPerSample)
    }

    override fun close() {
        writer?.let {
            // Read before closing, since the writer is dropped next.
            durationSec = it.duration
            it.close()
        }
        writer = null
    }

    override val duration: Double get() = durationSec

    fun setDuration(duration: Double) {
        durationSec = duration
    }
}
