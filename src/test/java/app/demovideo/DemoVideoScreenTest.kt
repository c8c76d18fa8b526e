/*
 * Opens the demo video screen through the real AppNavigator inside a bare AppCompatActivity, with
 * Koin built from the core and settings modules. Analytics dependencies are replaced by dynamic
 * proxies that return default values. The navigator publishes activity actions as functions, and
 * the test applies each of them to its activity. After calling openAccount and idling the looper,
 * the container holds a DemoVideoFragment whose player view has a player. Invoking the fragment's
 * pendingAction then empties the container.
 */
package app.demovideo

import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.analytics2.DemoVideoAnalytics
import app.data.storageBindings
import app.di3.module as coreModule
import app.fragment.BindingFragment
import app.navigation.AppNavigator
import app.navigation2.Navigator
import app.settings.settingsModule
import app.ui.binding4.PlayerBinding
import app.util.BuildInfo
import app.util.FeatureCheck
import com.zalsalin.sessions.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import app.analytics2.AnalyticsTracker as AnalyticsManager

@RunWith(RobolectricTestRunner::class)
class DemoVideoScreenTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Builds a JDK dynamic proxy for interface T that returns false for boolean methods, 0 for int
     * methods and null for any other return type.
     */
    private inline fun <reified T> answering(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            when (method.returnType) {
                Boolean::class.javaPrimitiveType -> false
                Int::class.javaPrimitiveType -> 0
                else -> null
            }
        } as T

    @Test
    fun demoVideoOpenedFromSettingsPlaysInItsPlayerViewAndBackClosesIt() {
        val app = RuntimeEnvironment.getApplication()
        val navigator = AppNavigator(app)
        startKoin {
            androidContext(app)
            modules(coreModule, settingsModule, module {
                storageBindings()
                single<Navigator> { navigator }
                single { answering<AnalyticsManager>() }
                // DemoVideoAnalytics is built from the proxies, so none of its collaborators do
                // real work.
                single { DemoVideoAnalytics(headPhonesDetector = answering<FeatureCheck>(), audioDetector = answering<BuildInfo>(), analyticsManager = get()) }
            })
        }
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup runs onCreate, because AppCompat views need an AppCompat
        // theme when they are created.
        controller.get().setTheme(R.style.BaseTheme)
        val activity = controller.setup().get()
        // The container carries the id that the navigator places fragments into.
        activity.setContentView(FrameLayout(activity).apply { id = R.id.sessions_fragment_container })
        // Each navigation event is a function of an activity; running it against this activity is
        // what applies the navigation.
        val observing = navigator.observeActivityChanges().subscribe { event -> event(activity) }

        navigator.openAccount()
        // Idling the main looper runs the pending fragment transaction.
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.supportFragmentManager.findFragmentById(R.id.sessions_fragment_container)!!
        assertEquals(DemoVideoFragment::class.java, screen.javaClass)
        // The screen's player view has a player attached once the fragment is shown.
        assertNotNull(DataBindingUtil.getBinding<PlayerBinding>(screen.requireView())!!.player.player)

        (screen as BindingFragment<*, *>).pendingAction!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        // Disposing stops further navigation events from reaching the activity after the check.
        observing.dispose()
        assertEquals(null, activity.supportFragmentManager.findFragmentById(R.id.sessions_fragment_container))
    }
}
