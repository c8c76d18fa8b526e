/*
 * Fans each media call out to a list of writers, each kept with its own audio and video track
 * index. The builder calls open the writers at once and return the set for chaining. Tracks are
 * then registered on each writer, the audio format starts them, and samples reach every writer
 * under that writer's own index.
 */
package app.livestream4

import android.media.AudioFormat
import android.media.MediaCodec
import android.media.MediaFormat
import app.audio4.MuxerWriter
import java.nio.ByteBuffer

class MediaWriterSet {
    private val handles = mutableListOf<MediaWriterHandle>()
    fun addStreamWriter(
        liveStreamConfig: LiveStreamConfig,
        outAudioFormat: AudioFormat,
        liveStreamEventMapper: LiveStreamEventListener
    ): MediaWriterSet = apply {
        val streamWriter = LiveStreamWriter(
            liveStreamConfig,
            outAudioFormat,
            liveStreamEventMapper)
        streamWriter.open(liveStreamConfig.streamUri)
        handles += MediaWriterHandle(streamWriter)
    }
    fun addFileWriter(liveStreamConfig: LiveStreamConfig): MediaWriterSet = apply {
        // A file writer is added only when a recording URI is set, and it receives the video
        // orientation in degrees.
        liveStreamConfig.recordUri?.let { saveAudioUri ->
            val fileWriter = MuxerWriter(liveStreamConfig.videoConfig.orientation.degree)
            fileWriter.open(saveAudioUri)
            handles += MediaWriterHandle(fileWriter)
        }
    }
    fun startWithAudioFormat(format: MediaFormat) {
        handles.forEach {
            it.audioTrack = it.mediaFileWriter.addTrack(format)
            it.mediaFileWriter.start()
        }
    }
    fun setVideoFormat(format: MediaFormat) {
        handles.forEach {
            it.videoTrack = it.mediaFileWriter.addTrack(format)
        }
    }
    fun writeAudio(samples: ByteBuffer, info: MediaCodec.BufferInfo) {
        handles.forEach { it.mediaFileWriter.writeSample(it.audioTrack, samples, info) }
    }
    fun writeVideo(samples: ByteBuffer, info: MediaCodec.BufferInfo) {
        handles.forEach { it.mediaFileWriter.writeSample(it.videoTrack, samples, info) }
    }
    fun closeAll() {
        handles.forEach { it.mediaFileWriter.close() }
        // Cleared after closing, so a second call closes nothing.
        handles.clear()
    }
}
