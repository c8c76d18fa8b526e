/*
 * Checks that the view model opens the recording tips link only once until it is reset. Koin is
 * started with the core, analytics and settings modules, an AppNavigator, and a proxy analytics
 * tracker that collects the first argument of each logEvent call. The link is clicked three times
 * with one reset in between, and each step waits on the state flow's recordingTipsOpened flag. Two
 * launches and two logged events are expected.
 */
package app.norderix

import app.analytics.analyticsModule
import app.di3.module as coreModule
import app.navigation.AppNavigator
import app.navigation2.Navigator
import app.settings.settingsModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import app.analytics2.AnalyticsTracker as AnalyticsManager

@RunWith(RobolectricTestRunner::class)
class NordeRixViewModelTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun recordingTipsOpenOnceUntilTheScreenComesBack() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val events = mutableListOf<Any?>()
        startKoin {
            androidContext(app)
            modules(coreModule, analyticsModule, settingsModule, module {
                single<Navigator> { AppNavigator(app) }
                single {
                    // The dynamic proxy implements the tracker interface, so every call on it
                    // lands in this handler.
                    Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AnalyticsManager::class.java)) { _, method, args ->
                        if (method.name == "logEvent") events += args[0]
                        // A method with a primitive boolean return must get false, because
                        // returning null there fails on unboxing. Every other method gets null.
                        if (method.returnType == Boolean::class.javaPrimitiveType) false else null
                    } as AnalyticsManager
                }
            })
        }
        val viewModel = get<NordeRixViewModel>(NordeRixViewModel::class.java)
        val tips = "https://example.com/recording-tips"

        viewModel.onRecordingTipsClicked(tips)
        // The second click comes while the flag is still set, so it should open nothing.
        withTimeout(30_000) { viewModel.state.first { it.recordingTipsOpened } }
        viewModel.onRecordingTipsClicked(tips)
        viewModel.resetRecordingTipsOpened()
        // After the reset the flag has to read false before the third click, which can then open
        // the link again.
        withTimeout(30_000) { viewModel.state.first { !it.recordingTipsOpened } }
        viewModel.onRecordingTipsClicked(tips)
        withTimeout(30_000) { viewModel.state.first { it.recordingTipsOpened } }

        // generateSequence stops at the first null, so this drains every started activity in
        // order: the first and third clicks give [tips, tips].
        val opened = generateSequence { shadowOf(app).nextStartedActivity }.map { it.dataString }.toList()
        assertEquals(listOf(tips, tips), opened)
        // Two logEvent calls are expected over the three clicks.
        assertEquals(2, events.size)
    }
}
