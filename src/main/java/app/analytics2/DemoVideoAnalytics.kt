/*
 * Collects viewing time for a demo video screen and reports it as one event when the screen is
 * left. A caller sets the duration and calls markStart when viewing begins. It then calls
 * accumulateTime to add the time since that start, and several start and accumulate pairs add up.
 * trackExit sends the totals together with readings from the two injected checks, then clears all
 * three fields so the next visit starts from zero.
 */
package app.analytics2

import app.analytics3.AnalyticsEvent2
import app.analytics3.AnalyticsScreen
import app.util.BuildInfo
import app.util.FeatureCheck
import g3.microsToMillis

class DemoVideoAnalytics(
    private val getCurrentTime: () -> Long = CurrentTimeMillisProvider,
    private val headPhonesDetector: FeatureCheck,
    private val audioDetector: BuildInfo,
    private val analyticsManager: AnalyticsTracker
) {
    /**
     * Running total, only ever increased by accumulateTime and set back to zero by resetState.
     */
    private var secondsSpentOnVideo: Float = 0f
    private var startTimeMillis: Long = 0
    private var videoDuration: Float = 0f

    private object CurrentTimeMillisProvider : () -> Long {
        override fun invoke(): Long = System.currentTimeMillis()
    }

    fun trackExit(sourceScreen: AnalyticsScreen, screenExitResult: Int) {
        val parameters: Map<String, Any?> = mapOf(
            "action_source_screen" to sourceScreen.name,
            "headphones_connected" to if (headPhonesDetector.isSupported()) 1 else 0,
            "seconds_spent_on_video" to secondsSpentOnVideo,
            "video_duration" to videoDuration,
            "playback_volume" to audioDetector.versionCode,
            "audio_output" to audioDetector.buildType,
            "screen_exit_result" to screenExitResult
        )

        analyticsManager.logEvent(
            AnalyticsEvent2.DEMO_VIDEO_SCREEN,
            parameters,
            skipAnalyticsEnabledCheck = false
        )

        // Reset all state variables
        resetState()
    }

    private fun resetState() {
        secondsSpentOnVideo = 0f
        startTimeMillis = 0
        videoDuration = 0f
    }

    fun setVideoDuration(durationInSeconds: Float) {
        videoDuration = durationInSeconds
    }

    fun markStart() {
        startTimeMillis = getCurrentTime()
    }

    fun accumulateTime() {
        // Measures from the most recent markStart, so calling this twice without a new markStart
        // counts the same span twice.
        secondsSpentOnVideo += (getCurrentTime() - startTimeMillis).microsToMillis()
    }
}
