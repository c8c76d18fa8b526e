/*
 * Opens the legal notices page through AppNavigator.openLegal on a bare AppCompatActivity whose
 * content is a single FrameLayout container. Koin holds settingsModule, the navigator, and an
 * analytics proxy that records the first argument of each logEvent call. The test checks that the
 * body text ends with the current year. A click on the link container must start a VIEW intent for
 * the privacy policy URL and log exactly one event.
 */
package app.legal

import android.content.Intent
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.analytics3.AnalyticsEvent2
import app.fragment.StringResources
import app.navigation.AppNavigator
import app.navigation2.Navigator
import app.settings.settingsModule
import app.ui.binding4.PageContentBinding
import com.zalsalin.sessions.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.util.Calendar
import app.analytics2.AnalyticsTracker as AnalyticsManager

@RunWith(RobolectricTestRunner::class)
class LegalNoticesScreenTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun legalNoticesOpenedFromSettingsShowTheCopyrightAndOpenThePrivacyPolicy() {
        val app = RuntimeEnvironment.getApplication()
        val navigator = AppNavigator(app)
        val events = mutableListOf<Any?>()
        startKoin {
            androidContext(app)
            modules(settingsModule, module {
                single<Navigator> { navigator }
                single {
                    // A primitive boolean return gets false because a null cannot be unboxed into
                    // it. Every other method returns null.
                    Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AnalyticsManager::class.java)) { _, method, args ->
                        if (method.name == "logEvent") events += args?.firstOrNull()
                        if (method.returnType == Boolean::class.javaPrimitiveType) false else null
                    } as AnalyticsManager
                }
            })
        }
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.BaseTheme)
        val activity = controller.setup().get()
        // The test later finds the shown fragment by this container id.
        activity.setContentView(FrameLayout(activity).apply { id = R.id.sessions_fragment_container })
        // Each action the navigator emits is run against this activity until the subscription is
        // disposed.
        val observing = navigator.observeActivityChanges().subscribe { event -> event(activity) }

        navigator.openLegal()
        // Draining the main looper lets the fragment transaction from openLegal complete before
        // the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.supportFragmentManager.findFragmentById(R.id.sessions_fragment_container)!!.requireView()
        val binding = DataBindingUtil.getBinding<PageContentBinding>(root)!!
        assertTrue(binding.bodyText.text.endsWith(Calendar.getInstance().get(Calendar.YEAR).toString()))

        binding.linkContainer.performClick()
        observing.dispose()

        // nextStartedActivity returns the intent recorded by the shadow application when the click
        // started an activity.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(app.getString(StringResources.privacyPolicyUrl), opened.dataString)
        // Exactly one event, the privacy policy opening, and nothing else logged through the
        // proxy.
        assertEquals(listOf<Any?>(AnalyticsEvent2.PRIVACY_POLICY_URL_OPENED), events)
    }
}
