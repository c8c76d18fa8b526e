/*
 * Checks that ticking "do not show again" and then confirming the lossless popup stores the
 * choice, logs one event and closes the dialog. Both the Navigator and the analytics manager are
 * proxies that write every method they receive into one shared list. The assertion therefore
 * covers the calls to both and their order.
 */
package app.settings

import app.analytics.AnalyticsTracker
import app.data.storageBindings
import app.di3.module as coreModule
import app.navigation2.Navigator
import app.settings.losslessaudiopopup.LosslessAudioPopupViewModel
import app.track.dao.ConfigPrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy
import app.analytics2.AnalyticsTracker as AnalyticsManager

@RunWith(RobolectricTestRunner::class)
class LosslessAudioPopupTest {
    /**
     * Shared by both proxies, so it holds their calls interleaved in the order made.
     */
    private val calls = mutableListOf<String>()

    /**
     * Reified so one helper can build a proxy for either interface.
     */
    private inline fun <reified T> recorder(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            calls += method.name
            // Boolean methods answer false, all others null.
            if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        } as T

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun confirmingWithDoNotShowAgainCheckedSavesTheChoiceAndClosesThePopup() {
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(coreModule, settingsModule, module {
                storageBindings()
                single { recorder<Navigator>() }
                single { recorder<AnalyticsManager>() }
                single { AnalyticsTracker(get(), get()) }
            })
        }
        val prefs = get<ConfigPrefs>(ConfigPrefs::class.java)
        val viewModel = get<LosslessAudioPopupViewModel>(LosslessAudioPopupViewModel::class.java)
        // Precondition: the choice starts out unstored.
        assertFalse(prefs.isDoNotShowAgainLosslessPopupChecked())

        viewModel.onUpdateDoNotShowAgainChecked()
        viewModel.onConfirm()

        assertTrue(prefs.isDoNotShowAgainLosslessPopupChecked())
        // Exactly two calls: the analytics logEvent first, then the navigator's closeDialog. Any
        // other call on either proxy fails this.
        assertEquals(listOf("logEvent", "closeDialog"), calls)
    }
}
