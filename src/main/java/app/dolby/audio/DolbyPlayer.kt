/*
 * Builds a DolbyExoPlayer with default load control, analytics and bandwidth meter. Extension
 * functions forward tweaks and clipping to it.
 */
package app.dolby.audio

import android.content.Context
import androidx.media3.common.util.Clock
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.SimpleExoPlayer
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.trackselection.TrackSelector
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import app.media.TimeRange
import app.recording3.Tweaks

/**
 * Does nothing when the player is not a DolbyExoPlayer.
 */
fun SimpleExoPlayer.applyTweakTo(tweak: Tweaks) {
    (this as? DolbyExoPlayer)?.applyTweak(tweak)
}

fun createDolbyPlayer(
    context: Context,
    renderersFactory: RenderersFactory,
    trackSelector: TrackSelector,
    customAudioProcessor: DolbyAudioProcessor,
    mediaSource: MediaSource,
    noiseDurationUs: Long,
): SimpleExoPlayer {
    // Default components fill the constructor parameters the caller does not choose.
    val loadControl = DefaultLoadControl()
    val analyticsCollector = DefaultAnalyticsCollector(Clock.DEFAULT)
    val bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
    return DolbyExoPlayer(
        context = context,
        renderersFactory = renderersFactory,
        trackSelector = trackSelector,
        loadControl = loadControl,
        analyticsCollector = analyticsCollector,
        bandwidthMeter = bandwidthMeter,
        audioProcessor = customAudioProcessor,
        mediaSource = mediaSource,
        noiseDurationUs = noiseDurationUs,
    )
}

/**
 * Ignored for other player types, which then keep their current source.
 */
fun SimpleExoPlayer.clipPlayerToTimeRange(timeRange: TimeRange) {
    (this as? DolbyExoPlayer)?.clipToTimeRange(timeRange)
}
