/*
 * Launches the launcher activity twice in one app and checks which top-level fragments each launch
 * shows. On a fresh install the only fragment is the onboarding lobby. After ConfigPrefs records
 * onboarding as passed, a second launch shows only the main container. Both launches share one
 * application and one Koin context, so the saved preference carries over between them.
 */
package app.startup

import android.app.Application
import android.os.Looper
import androidx.browser.customtabs.CustomTabsService
import androidx.startup.InitializationProvider
import app.container.MainContainerFragment
import app.track.dao.ConfigPrefs
import onboarding.lobby.OnboardingLobbyFragment
import org.junit.After
import org.junit.Assert.assertEquals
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
@Config(application = SessionsApplication::class)
class AppStartTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aFreshInstallOpensTheOnboardingLobbyAndAReturningUserTheMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric created the manifest's Application class, not a default one.
        assertEquals(app.javaClass.name, app.applicationInfo.className)
        // The host has no browser that serves custom tabs.
        shadowOf(app).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
        // Android creates the manifest's providers before the app runs; this one starts WorkManager.
        Robolectric.setupContentProvider(InitializationProvider::class.java)

        // Exactly one fragment: the lobby, with nothing stacked on it.
        assertEquals(listOf(OnboardingLobbyFragment::class.java), launch(app))
        GlobalContext.get().get<ConfigPrefs>().setPassedOnboarding(true)
        assertEquals(listOf(MainContainerFragment::class.java), launch(app))
    }

    /**
     * Builds a fresh activity from the launcher intent, runs it through resume, and lets the main
     * looper settle. It returns the top-level fragments' classes in the manager's order.
     */
    private fun launch(app: Application): List<Class<*>> {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Frames must be paused before the activity is built, or the main looper never goes idle.
        pauseFrames()
        val activity = Robolectric.buildActivity(SessionsBaseActivity::class.java, intent).setup().get()
        idleMain()
        return activity.supportFragmentManager.fragments.map { it.javaClass }
    }
}
