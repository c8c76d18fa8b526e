/*
 * Wraps a SimpleExoPlayer around a DolbyAudioProcessor and a fixed media source. Tweaks go
 * straight to the processor, clipping rebuilds a ClippingMediaSource shifted past the leading
 * noise, and release also closes the processor.
 */
package app.dolby.audio

import android.content.Context
import androidx.media3.exoplayer.LoadControl
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.SimpleExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsCollector
import androidx.media3.exoplayer.source.ClippingMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.trackselection.TrackSelector
import androidx.media3.exoplayer.upstream.BandwidthMeter
import app.media.TimeRange
import app.recording3.Tweaks

class DolbyExoPlayer(
    context: Context,
    renderersFactory: RenderersFactory,
    trackSelector: TrackSelector,
    loadControl: LoadControl,
    analyticsCollector: AnalyticsCollector,
    bandwidthMeter: BandwidthMeter,
    private val audioProcessor: DolbyAudioProcessor,
    private val mediaSource: MediaSource,
    private val noiseDurationUs: Long,
) : SimpleExoPlayer(
    SimpleExoPlayer.Builder(context, renderersFactory)
        .setTrackSelector(trackSelector)
        .setLoadControl(loadControl)
        .setAnalyticsCollector(analyticsCollector)
        .setBandwidthMeter(bandwidthMeter),
) {

    override fun release() {
        super.release()
        // Runs after the player releases, so the enhancement is freed once playback no longer uses
        // it.
        audioProcessor.close()
    }

    fun applyTweak(tweak: Tweaks) {
        audioProcessor.updateTweak(tweak)
    }

    fun clipToTimeRange(timeRange: TimeRange) {
        // A range of 1,000,000 to 3,000,000 µs with 500,000 µs of noise clips to 1,500,000 through
        // 3,500,000 µs.
        val startUs = timeRange.startPositionUs + noiseDurationUs
        val endUs =
            when (timeRange.endPositionUs) {
                // Long.MIN_VALUE is media3's end-of-source value, so it is passed on unshifted.
                Long.MIN_VALUE -> Long.MIN_VALUE
                else -> timeRange.endPositionUs + noiseDurationUs
            }
        // Replaces the source and prepares again so the new clip takes effect.
        setMediaSource(ClippingMediaSource(mediaSource, startUs, endUs))
        prepare()
    }
}
