/*
 * Launches the app's launch activity with the real application and checks the onboarding lobby:
 * its two labels, a mute button that toggles the onboarding ExoPlayer's volume between 0 and 1,
 * and a quick continue that leads to OnboardingVideoFragment. Before launch, the custom tabs
 * connection is made unbindable, the androidx startup initializers run, and the music stream
 * volume is set. The player is taken from the Koin scope with id onboardingScope, which
 * getOrCreateScope returns if it is already open.
 */
package onboarding.lobby

import android.media.AudioManager
import android.view.View
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsService
import androidx.media3.exoplayer.ExoPlayer
import androidx.startup.InitializationProvider
import app.onboarding.video.OnboardingVideoFragment
import app.startup.SessionsApplication
import app.startup.SessionsBaseActivity
import app.startup.awaitMain
import app.startup.idleMain
import app.startup.pauseFrames
import com.zalsalin.sessions.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages): the app sets its time zone rules once per class loader.
@Config(application = SessionsApplication::class, instrumentedPackages = ["onboarding.lobby"])
class OnboardingLobbyScreenTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theLobbysMuteButtonMutesItsClipAndAQuickContinueOpensTheVideo() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric then returns false from bindService for the custom tabs connection action.
        shadowOf(app).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
        // Runs the initializers that InitializationProvider finds, as app startup would.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        app.getSystemService(AudioManager::class.java)!!.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
        pauseFrames()
        // The package's launch intent resolves its launcher activity, which the test builds as
        // SessionsBaseActivity.
        val activity = Robolectric.buildActivity(SessionsBaseActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        idleMain()
        val player = GlobalContext.get().getOrCreateScope("onboardingScope", named("onboardingScope")).get<ExoPlayer>()
        assertEquals("Continue", activity.requireViewById<TextView>(R.id.onboardingButton).text.toString())
        assertEquals("Skip", activity.requireViewById<TextView>(R.id.onboardingSkipButton).text.toString())

        activity.requireViewById<View>(R.id.onboardingMuteButton).performClick()
        awaitMain { player.volume == 0f }
        assertEquals(0f, player.volume)
        // A second click is expected to restore full volume.
        activity.requireViewById<View>(R.id.onboardingMuteButton).performClick()
        awaitMain { player.volume == 1f }
        assertEquals(1f, player.volume)

        // Continue before the intro has faded in: the intro ends after the lobby's view is gone.
        activity.requireViewById<View>(R.id.onboardingButton).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Two seconds of main-looper time are allowed for the shared container to switch to the
        // video fragment.
        assertEquals(OnboardingVideoFragment::class.java, activity.supportFragmentManager.findFragmentById(R.id.sessions_fragment_container)!!.javaClass)
    }
}
