/*
 * Maps each output format to a sink: WAV to WaveFileSink, M4A and MP4 to a MultiTrackWriter that
 * encodes audio with DefaultAudioConfig, and M4V to a bare MuxerWriter with no audio encoder. The
 * when expression must cover every OutputFormat value.
 */
package app.audio4

import android.media.AudioFormat
import app.audio.wave.WaveFileSink
import app.media.DefaultAudioConfig
import app.media.OutputFormat

object WriterFactory {
fun createWriter(
  fileFormat: OutputFormat,
  audioFormat: AudioFormat,
  orientation: Int,
  isImporting: Boolean = false
): SampleWriter {
  return when (fileFormat) {
    OutputFormat.WAV -> WaveFileSink(audioFormat)
    OutputFormat.M4A, OutputFormat.MP4 ->
      MultiTrackWriter(audioFormat, DefaultAudioConfig(), orientation, isImporting)
    OutputFormat.M4V -> MuxerWriter(orientation)
  }
}
}
