/*
 * Sends live-stream analytics through AnalyticsTracker: screen views, sign-in and soundcheck
 * events, and stream start and stop events that carry platform details. updateStreamCounters is
 * the only method that changes stored state. It raises persistent counters in the TrackStats
 * object and publishes them again as user properties. The start and stop events read the current
 * noise reduction level and, for YouTube, the stored privacy status at the moment they are called.
 */
package app.livestream.analytics

import app.analytics2.AnalyticsTracker
import app.analytics3.AnalyticsEvent2 as AnalyticsEvent
import app.analytics3.AnalyticsScreen
import app.analytics3.AnalyticsUserProperty
import app.share.model.StreamService
import app.track.dao.NormeVikPrefs
import app.track.dao.LiveStreamNoisePrefs
import app.track.dao.TrackStats
import app.track.dao.YouTubePreferences

class LiveStreamAnalytics(
    private val analytics: AnalyticsTracker,
    private val youTubeDao: YouTubePreferences,
    private val facebookDao: NormeVikPrefs,
    private val userPropertiesDao: TrackStats,
    private val livestreamDao: LiveStreamNoisePrefs
) {

    /**
     * Both sign-in events tag the platform-selection screen as their source.
     */
    fun logTwitchSignIn() {
        analytics.logEvent(
            AnalyticsEvent.TWITCH_SIGN_IN, mapOf(
                "source_screen" to AnalyticsScreen.SELECT_STREAMING_PLATFORM.screenName
            )
        )
    }
    fun logYoutubeSignIn() {
        analytics.logEvent(
            AnalyticsEvent.YOUTUBE_SIGN_IN, mapOf(
                "source_screen" to AnalyticsScreen.SELECT_STREAMING_PLATFORM.screenName
            )
        )
    }

    /**
     * Example: stored totals of 2 tracks and 300 seconds, plus a new 60-second track, become 3
     * tracks and 360 seconds, and the mean duration published is "120.0".
     */
    fun updateStreamCounters(trackDurationSeconds: Long, platform: StreamService) {
        userPropertiesDao.totalStreamTracksNumber++
        userPropertiesDao.streamTracksTotalDurationSeconds += trackDurationSeconds
        // Only these three platforms keep a per-platform counter; any other platform still adds to
        // the overall track count and total duration.
        when (platform) {
            StreamService.CUSTOM_RTMP -> {
                userPropertiesDao.totalCustomRtmpStreamsNumber++
                analytics.setUserProperty(
                    userPropertiesDao.totalCustomRtmpStreamsNumber.toString(),
                    AnalyticsUserProperty.QUANTITY_STREAMS_CUSTOM
                )
            }

            StreamService.YOUTUBE -> {
                userPropertiesDao.totalYoutubeStreamsNumber++
                analytics.setUserProperty(
                    userPropertiesDao.totalYoutubeStreamsNumber.toString(),
                    AnalyticsUserProperty.QUANTITY_YOUTUBE_STREAM
                )
            }

            StreamService.TWITCH -> {
                userPropertiesDao.totalTwitchStreamsNumber++
                analytics.setUserProperty(
                    userPropertiesDao.totalTwitchStreamsNumber.toString(),
                    AnalyticsUserProperty.QUANTITY_TWITCH_STREAM
                )
            }

            else -> {}
        }
        // The track counter is raised before this division, so the divisor is at least 1 whenever
        // the stored counter was not negative.
        val meanStreamTrackDuration = userPropertiesDao.streamTracksTotalDurationSeconds.toFloat() / userPropertiesDao.totalStreamTracksNumber.toFloat()
        analytics.setUserProperty(
            userPropertiesDao.totalStreamTracksNumber.toString(),
            AnalyticsUserProperty.QUANTITY_STREAM
        )
        analytics.setUserProperty(meanStreamTrackDuration.toString(), AnalyticsUserProperty.MEAN_STREAM_DURATION)
    }
    fun logNoiseReductionSliderOpened() {
        analytics.logScreenView(AnalyticsScreen.LIVE_STREAM_NOISE_REDUCTION_SLIDER)
    }

    fun logSelectStreamingPlatform() {
        analytics.logScreenView(AnalyticsScreen.SELECT_STREAMING_PLATFORM)
    }

    fun logLiveStreamingRecording() {
        analytics.logScreenView(AnalyticsScreen.LIVE_STREAMING_RECORDING)
    }

    /**
     * The exit state is sent as its analyticsValue number, not as its name or ordinal.
     */
    fun logSoundcheckRecordingPlayback(soundcheckFullscreenOpened: Boolean, soundcheckExitState: ExitState, noiseReductionSliderValue: Int) {
        analytics.logEvent(
            AnalyticsEvent.SOUNDCHECK_RECORDING_PLAYBACK, mapOf(
                "full_screen_opened" to soundcheckFullscreenOpened,
                "soundcheck_exit_state" to soundcheckExitState.analyticsValue,
                "noise_reduction_slider_value" to noiseReductionSliderValue
            )
        )
    }

    fun logSoundcheck() {
        analytics.logScreenView(AnalyticsScreen.SOUNDCHECK)
    }

    fun logLiveStreamingWelcomePopup() {
        analytics.logScreenView(AnalyticsScreen.LIVE_STREAMING_WELCOME_POPUP)
    }

    fun logLiveStreamStopped(
        isSuccess: Boolean,
        platform: StreamService,
        streamingDurationInSec: Long
    ) {
        // Noise reduction is reported only as on or off: true exactly when the stored level is
        // above 0.
        val paramsMap =
            mutableMapOf(
                "duration" to streamingDurationInSec,
                "noiseReduction" to (livestreamDao.getNoiseReduction() > 0),
                "success" to isSuccess,
                "platform" to platform.id
            )
        // An audience value is added only for YouTube streams, taken from the stored privacy
        // status's serialization name.
        when (platform) {
            StreamService.YOUTUBE -> {
                paramsMap["audience"] = youTubeDao.privacyStatus.serializationName
            }

            else -> {}
        }
        analytics.logEvent(AnalyticsEvent.LIVE_STREAMING_STOPPED, paramsMap)
    }

    fun logLiveStreamStarted(platform: StreamService) {
        val paramsMap = mutableMapOf(
            "noiseReduction" to (livestreamDao.getNoiseReduction() > 0),
            "platform" to platform.id
        )
        // Each platform-specific field is added only for its own platform; other platforms send
        // just the noise reduction flag and the platform id.
        when (platform) {
            StreamService.YOUTUBE -> {
                paramsMap["youtube_server"] = "rtmp://a.rtmp.youtube.com/live2"
                paramsMap["audience"] = youTubeDao.privacyStatus.serializationName
            }

            StreamService.TWITCH -> {
                paramsMap["twitch_server"] = "live.twitch.tv"
            }

            else -> {}
        }
        analytics.logEvent(AnalyticsEvent.LIVE_STREAMING_STARTED, paramsMap)
    }

    /**
     * These fixed numbers are what analytics receives, so reordering the constants leaves the
     * reported values unchanged.
     */
    enum class ExitState(val analyticsValue: Int) {
        BACK(1),
        CANCEL(2),
        DONE(3)
    }
}
