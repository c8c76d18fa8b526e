/*
 * Builds a player whose audio passes through a DolbyAudioProcessor. The processor is placed in the
 * chain of a custom DefaultAudioSink, and the audio file is merged with the video file when one is
 * given. The player is then clipped to the trim range, and a listener turns measurement delivery
 * on only while playback is ready and set to play.
 */
package app.dolby.audio

import android.content.Context
import android.net.Uri
import android.os.Handler
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.SimpleExoPlayer
import androidx.media3.exoplayer.audio.AudioCapabilities
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MergingMediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import app.media.TimeRange
import app.recording3.MeasurementListener
import java.nio.ByteBuffer

fun createDolbyMediaPlayer(
    context: Context,
    audioFile: Uri,
    videoFile: Uri?,
    analysisData: ByteBuffer?,
    noiseDurationUs: Long,
    trimRange: TimeRange,
    audioMeasurementListener: MeasurementListener?,
): SimpleExoPlayer {
    // Noise reduction is on exactly when there is a noise lead-in, that is, when noiseDurationUs
    // is positive.
    val audioProcessor =
        DolbyAudioProcessor(
            Handler(context.mainLooper),
            audioMeasurementListener,
            analysisData,
            noiseDurationUs > 0,
        )
    val renderersFactory =
        object : DefaultRenderersFactory(context) {

            // Every sink built by this factory shares the single processor created above.
            override fun buildAudioSink(
                context: Context,
                enableFloatOutput: Boolean,
                enableAudioTrackPlaybackParams: Boolean,
            ): AudioSink {
                return DefaultAudioSink.Builder(context)
                    .setAudioCapabilities(AudioCapabilities.DEFAULT_AUDIO_CAPABILITIES)
                    .setAudioProcessorChain(DefaultAudioSink.DefaultAudioProcessorChain(audioProcessor))
                    .build()
            }
        }
    val dataSourceFactory = DefaultDataSource.Factory(context)
    val audioSource: MediaSource =
        ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(audioFile))
    val videoSource: MediaSource? =
        videoFile?.let {
            ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(it))
        }
    // Without a video file only the audio source plays; with one, both play together through
    // MergingMediaSource.
    val mediaSource: MediaSource =
        videoSource?.let { MergingMediaSource(audioSource, it) } ?: audioSource
    val player =
        createDolbyPlayer(
            context = context,
            renderersFactory = renderersFactory,
            trackSelector = DefaultTrackSelector(context),
            customAudioProcessor = audioProcessor,
            mediaSource = mediaSource,
            noiseDurationUs = noiseDurationUs,
        )
    // Clipping sets the media source and calls prepare, so no separate prepare is needed here.
    player.clipPlayerToTimeRange(trimRange)
    player.addListener(
        object : Player.Listener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                // Measurements flow only during active playback; pausing or buffering stops them.
                audioProcessor.setEnabled(
                    playbackState == Player.STATE_READY && playWhenReady
                )
            }
        }
    )
    return player
}
