/*
 * Turns demo and lobby screen events into analytics calls. Screen views and the demo-viewed user
 * property go straight to the tracker. Lobby exit results, video duration and watch timing go
 * through the demo video helper. trackLobbyExit instead logs its own event with a parameter map.
 */
package analytics.scope

import app.analytics2.AnalyticsTracker
import app.analytics2.DemoVideoAnalytics
import app.analytics3.AnalyticsEvent2
import app.analytics3.AnalyticsScreen
import app.analytics3.AnalyticsUserProperty
import app.util.BuildInfo

class DemoVideoAnalyticsTracker(
    private val analyticsManager: AnalyticsTracker,
    private val demoVideoAnalyticsHelper: DemoVideoAnalytics,
    private val audioDetector: BuildInfo
) {

    fun trackDemoScreenOpened() = analyticsManager.logScreenView(AnalyticsScreen.DEMO_VIDEO_SCREEN)

    fun trackLobbyStarted() {
        demoVideoAnalyticsHelper.trackExit(sourceScreen = AnalyticsScreen.LOBBY_SCREEN, screenExitResult = 0)
    }

    fun trackLobbyVideoFinished(videoFullyWatched: Boolean) {
        // Exit result codes sent to the helper are 0 when the lobby starts, 1 for a fully watched
        // video and 2 otherwise.
        val videoStatus = if (videoFullyWatched) 1 else 2
        demoVideoAnalyticsHelper.trackExit(sourceScreen = AnalyticsScreen.LOBBY_SCREEN, screenExitResult = videoStatus)
    }

    fun trackLobbyExit(skipped: Boolean) {
        // The build type from BuildInfo is sent under the audio_output key, and screen_exit_result
        // is 0 when skipped and 1 otherwise.
        val parameters = mapOf(
                "action_source_screen" to "at_start",
                "audio_output" to audioDetector.buildType,
                "screen_exit_result" to if (skipped) 0 else 1
        )
        analyticsManager.logEvent(AnalyticsEvent2.LOBBY_SCREEN, parameters)
    }

    fun trackLobbyClosed() {
        analyticsManager.logScreenView(AnalyticsScreen.LOBBY_SCREEN)
    }

    fun trackDemoCompleted(videoCompleted: Boolean) {
        // The Boolean is stored as the string "true" or "false".
        analyticsManager.setUserProperty(videoCompleted.toString(), AnalyticsUserProperty.DEMO_VIEWED)
    }

    fun trackDemoProgress(duration: Float) {
        demoVideoAnalyticsHelper.setVideoDuration(duration)
    }

    fun onDemoStarted() {
        demoVideoAnalyticsHelper.markStart()
    }

    fun onDemoStopped() {
        demoVideoAnalyticsHelper.accumulateTime()
    }

    companion object
}
