package app.livestream4

import android.media.AudioFormat
import android.media.MediaCodec
import android.media.MediaFormat
import android.net.Uri
import app.audio4.SampleWriter
import app.connection.RtmpClient
import com.zalsalin.ap3.library.InvalidLiveStreamStateException
import java.nio.ByteBuffer

class LiveStreamWriter(
    private val liveStreamConfig: LiveStreamConfig,
    outAudioFormat: AudioFormat,
    liveStreamEventMapper: LiveStreamEventListener
) : SampleWriter {

    /**
     * Audio and video parameters are set once, at construction; stereo is passed only when there
     * are exactly two channels.
     */
    private val rtmpClient = RtmpClient(liveStreamEventMapper).apply {
        setAudioInfo(outAudioFormat.sampleRate, outAudioFormat.channelCount == 2)
        setVideoResolution(
            liveStreamConfig.videoConfig.size.width,
            liveStreamConfig.videoConfig.size.height
        )
    }

    // Bitrate reported through [duration]
    private var bitrate: Double = 0.0

    // Nothing to prepare before samples are written
    override fun start() {
    }


    // duration reports the bitrate for this writer
    override val duration: Double
        get() = bitrate

    // Write sample data to the RTMP client
    override fun writeSample(trackIndex: Int, samples: ByteBuffer, info: MediaCodec.BufferInfo) {
        // Every write throws while the client is not connected, before the flags or track index are checked.
        if (!rtmpClient.isConnected()) {
            throw InvalidLiveStreamStateException("rtmpClient is not connected yet, cannot write sample, media info is $info")
        }

        if (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) {
            // CSD is provided in `addTrack` before streaming the video
            // So this codec config is not used.
            return
        }

        // Write based on track type (audio or video)
        when (trackIndex) {
            // Any other index, including -1 from addTrack, is dropped without error.
            TRACK_VIDEO -> rtmpClient.sendVideo(samples, info)
            TRACK_AUDIO -> rtmpClient.sendAudio(samples, info)
        }
    }


    // open() will start RTMP connection
    // `fileName` param doesn't matter for this RTMP stream, use url in config to provide configuration
    override fun open(fileName: Uri) {
        rtmpClient.connect(liveStreamConfig.streamUri.toString())
    }

    // Close the RTMP connection
    override fun close() {
        // Guarded by isConnected(), so calling close before open, or twice, makes no disconnect call.
        if (rtmpClient.isConnected()) {
            rtmpClient.disconnect()
        }
    }

    companion object {
        // Track indices for audio and video
        private const val TRACK_AUDIO = 100
        /**
         * These values are what addTrack returns; -1 marks an unsupported MIME type.
         */
        private const val TRACK_VIDEO = 101
    }

    // Add a track with corresponding MediaFormat
    override fun addTrack(format: MediaFormat): Int {
        // Handle the case where 'mime' is null
        val mime = format.getString(MediaFormat.KEY_MIME)
        return when {
            // Matching is by substring and video is tested first, so a MIME naming both takes this
            // branch; a null MIME yields -1.
            mime?.contains("video") == true -> {
                // csd stands for codec-specific data

                // Reset the buffer positions, to ensure the full content can be read.
                val csd0 = format.getByteBuffer("csd-0")
                csd0?.rewind()
                val csd1 = format.getByteBuffer("csd-1")
                csd1?.rewind()
                // Without csd-0 nothing reaches setVideoInfo, yet the video index is still returned; csd-1
                // may be null.
                csd0?.let { rtmpClient.setVideoInfo(it, csd1, null) }
                TRACK_VIDEO // Video track
            }

            mime?.contains("audio") == true -> {
                TRACK_AUDIO // Audio track
            }

            else -> -1 // Invalid MIME type
        }
    }
}
