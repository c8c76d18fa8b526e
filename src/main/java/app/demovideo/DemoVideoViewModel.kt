/*
 * Owns the ExoPlayer for the demo clip and reports viewing to analytics. The player is created
 * lazily on first use, starts playing the raw demo resource once prepared, and is released in
 * onCleared. Its listener feeds the keep-screen-on state and records the duration and the end of
 * playback, which trackSettings later uses for the exit report and the viewed flag.
 */
package app.demovideo

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.analytics2.AnalyticsTracker
import app.analytics2.DemoVideoAnalytics
import app.analytics3.AnalyticsScreen
import app.analytics3.AnalyticsUserProperty
import app.base.BaseViewModel
import app.fragment.RawResources
import app.logging.Logger
import app.navigation2.Navigator
import g3.microsToMillis
import app.track.dao.TrackStats
import player3.prepareRawResource

class DemoVideoViewModel(
        application: Application,
        private val demoVideoAnalyticsHelper: DemoVideoAnalytics,
        private val navigator: Navigator,
        private val analyticsManager: AnalyticsTracker,
        private val userPropertiesDao: TrackStats
) : BaseViewModel(application) {

    /**
     * Being lazy, this block runs only after construction, so playerListener below is already
     * initialized when it is added here.
     */
    private val exoPlayer: ExoPlayer by lazy {
        ExoPlayer.Builder(application).build().also { player ->
            player.addListener(playerListener)

            player.prepareRawResource(application, RawResources.demoVideo)

            player.playWhenReady = true
        }
    }

    private var ended: Boolean = false

    private val keepScreenOnData = MutableLiveData<Boolean>()

    val screenOnState: LiveData<Boolean>
        get() = keepScreenOnData

    private val playerListener = object : Player.Listener {

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            keepScreenOnData.value = isPlaying
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_READY -> demoVideoAnalyticsHelper.setVideoDuration(exoPlayer.duration.microsToMillis())
                // Never reset, so once the clip has ended every later exit counts as finished.
                Player.STATE_ENDED -> ended = true
            }
        }
    }

    fun trackSettings() {
        demoVideoAnalyticsHelper.apply {
            accumulateTime()
            // Passes 1 if playback reached the end, otherwise 2.
            trackExit(AnalyticsScreen.SETTINGS, if (ended) 1 else 2)

            markViewed()
        }
    }

    private fun markViewed() {
        // Only while not yet viewed: an exit before the end stores false and sends "false", so a
        // later exit after the end can still set it to true.
        if (!userPropertiesDao.isDemoVideoViewed) {
            userPropertiesDao.isDemoVideoViewed = ended
            analyticsManager.setUserProperty(ended.toString(), AnalyticsUserProperty.DEMO_VIEWED)
        }
    }

    fun pausePlayer() {
        exoPlayer.playWhenReady = false
    }

    fun initPlayer() {
        exoPlayer //lazy init to force player creation
        Logger.info("Player is initialized.")
    }

    fun trackDemoOpened() = demoVideoAnalyticsHelper.markStart()

    override fun onCleared() {
        // Touching exoPlayer here creates the player if initPlayer was never called, only to
        // release it.
        exoPlayer.removeListener(playerListener)
        exoPlayer.release()

        super.onCleared()
    }

    fun attachPlayer(playerView: PlayerView) {
        playerView.player = exoPlayer
    }

    fun navigateBack() = navigator.openFaq()
}
