/*
 * Shows a tooltip banner through a real AppNavigator over a bare activity. It checks that the
 * banner is added as a second fragment and that one touch removes it again. Koin holds only the
 * settings module and that navigator.
 */
package tooltip

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.fragment.DrawableRes
import app.fragment.StringResources
import app.navigation.AppNavigator
import app.navigation2.Navigator
import app.settings.settingsModule
import com.zalsalin.sessions.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

@RunWith(RobolectricTestRunner::class)
class TooltipScreenTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun bannerStandsOverTheScreenUntilATouchDismissesIt() {
        val app = RuntimeEnvironment.getApplication()
        // Built before Koin and bound as a single, so the navigator the test subscribes to is the
        // same one Koin hands out.
        val navigator = AppNavigator(app)
        startKoin {
            androidContext(app)
            modules(settingsModule, module { single<Navigator> { navigator } })
        }
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.BaseTheme)
        val activity = controller.setup().get()
        // The blank fragment below is added into this container id; the tooltip is later found in
        // the same fragment manager.
        activity.setContentView(FrameLayout(activity).apply { id = R.id.sessions_fragment_container })
        val observing = navigator.observeActivityChanges().subscribe { event -> event(activity) }
        val manager = activity.supportFragmentManager
        manager.beginTransaction().add(R.id.sessions_fragment_container, Fragment()).commitNow()

        navigator.showBanner(
            TooltipConfig(
                pointPositionX = 200, pointPositionY = 300, alignment = TooltipAlignment.BOTTOM,
                pointerPosition = PointerPosition.LEFT, contentMessage = "12MB",
                titleRes = StringResources.FILE_SIZE_TITLE, iconRes = DrawableRes.FILE_SIZE_ICON,
            )
        )
        // Runs the posted main-looper work, so the banner's fragment transaction has completed
        // before the lookup.
        shadowOf(Looper.getMainLooper()).idle()
        val tooltip = manager.findFragmentByTag(TooltipFragment::class.java.name)!!
        // The blank fragment plus the tooltip.
        assertEquals(2, manager.fragments.size)

        val now = SystemClock.uptimeMillis()
        // A single ACTION_DOWN at (10, 10) on the tooltip's view, with down and event times both
        // set to now and no meta state; no ACTION_UP follows.
        tooltip.requireView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        observing.dispose()
        assertNull(manager.findFragmentByTag(TooltipFragment::class.java.name))
        // Only the blank fragment is left.
        assertEquals(1, manager.fragments.size)
    }
}
