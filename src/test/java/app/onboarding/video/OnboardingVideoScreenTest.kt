/*
 * Starts the app from its launcher intent on a muted device and taps the lobby's onboarding
 * button. The container must then hold OnboardingVideoFragment, whose view model reports the
 * device as muted. Tapping skip must mark onboarding as passed in ConfigPrefs. Before the activity
 * is built, the host refuses custom tabs connections and runs androidx.startup's provider. Both
 * checks poll the main looper with awaitMain, because the view models work off the main thread.
 */
package app.onboarding.video

import android.media.AudioManager
import android.os.Looper
import android.view.View
import androidx.browser.customtabs.CustomTabsService
import androidx.databinding.DataBindingUtil
import androidx.startup.InitializationProvider
import app.databinding.OnboardingVideoBinding
import app.startup.SessionsApplication
import app.startup.SessionsBaseActivity
import app.startup.idleMain
import app.startup.pauseFrames
import app.track.dao.ConfigPrefs
import com.zalsalin.sessions.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages): the app sets its time zone rules once per class loader.
@Config(application = SessionsApplication::class, instrumentedPackages = ["app.onboarding.video"])
class OnboardingVideoScreenTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theLobbysContinueOpensTheOnboardingVideoWithTheLobbysMutedFlagAndSkipEndsOnboarding() {
        val app = RuntimeEnvironment.getApplication()
        // Binding to the custom tabs connection action fails instead of connecting.
        shadowOf(app).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
        // Runs androidx.startup's initializers before the activity is built.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // The device is muted: the lobby shows it so, and hands the flag on when continuing.
        app.getSystemService(AudioManager::class.java)!!.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        // The package's launch intent, which the test hands to SessionsBaseActivity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        pauseFrames()
        val activity = Robolectric.buildActivity(SessionsBaseActivity::class.java, intent).setup().get()
        idleMain()

        activity.requireViewById<View>(R.id.onboardingButton).performClick()
        idleMain()

        // The onboarding video screen replaces the lobby in the activity's own container.
        val screen = activity.supportFragmentManager.findFragmentById(R.id.sessions_fragment_container)!!
        assertEquals(OnboardingVideoFragment::class.java, screen.javaClass)
        val viewModel = DataBindingUtil.getBinding<OnboardingVideoBinding>(screen.requireView())!!.viewModel!!
        // deviceMuted reaches the view model's state asynchronously, so the test polls for it.
        assertTrue(awaitMain { viewModel.state.value.deviceMuted })

        screen.requireView().requireViewById<View>(R.id.onboardingSkipButton).performClick()
        assertTrue(awaitMain { GlobalContext.get().get<ConfigPrefs>().isPassedOnboarding() })
    }

    /** The view models work off the main thread: waits up to 30 s for [done]. */
    private fun awaitMain(done: () -> Boolean): Boolean {
        // 600 rounds with a 50 ms sleep make 30 s. It returns false rather than throwing, so the
        // caller's assertTrue is what fails.
        repeat(600) {
            idleMain()
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }
}
