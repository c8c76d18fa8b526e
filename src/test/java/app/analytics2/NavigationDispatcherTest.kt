package app.analytics2

import app.data.dataModule
import app.navigation2.Navigator
import app.session.SessionStore
import app.session.sessionModule
import app.track.dao.ConfigPrefs
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NavigationDispatcherTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun firstDestinationIsTheOnboardingLobbyUntilOnboardingIsPassed() {
        val opened = mutableListOf<String>()
        val navigator = Proxy.newProxyInstance(Navigator::class.java.classLoader, arrayOf(Navigator::class.java)) { _, method, _ ->
            opened += method.name
            null
        } as Navigator
        val koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(dataModule, sessionModule)
        }.koin
        koin.get<SessionStore>().attachNavigator(navigator)
        val dispatcher = koin.get<NavigationDispatcher>()

        dispatcher.dispatch()
        koin.get<ConfigPrefs>().setPassedOnboarding(true)
        dispatcher.dispatch()

        assertEquals(listOf("openOnboarding", "openMain"), opened)
    }
}
