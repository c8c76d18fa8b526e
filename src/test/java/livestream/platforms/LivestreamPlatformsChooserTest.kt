/*
 * Opens the platform chooser through the app's navigator inside a test activity and checks that
 * tapping the custom RTMP row hands that platform to the screen underneath and removes the
 * chooser. Koin is already running when the test starts, because GlobalContext.get() is called
 * without startKoin, so the configured SessionsApplication must start it; tearDown stops it. The
 * navigator's activity events act on the test activity only while the subscription lives.
 */
package livestream.platforms

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.navigation.AppNavigator
import app.navigation2.Navigator
import app.share.model.StreamService
import app.startup.SessionsApplication
import app.startup.awaitMain
import com.zalsalin.sessions.R
import g3.setParcelableResultListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The platform chooser, opened by the navigator, hands the tapped platform back to the live screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SessionsApplication::class, instrumentedPackages = ["livestream.platforms"])
class LivestreamPlatformsChooserTest {

    /** Stands where the live screen stands and listens for the chosen platform. */
    class LiveScreen : Fragment() {
        /**
         * Every platform delivered through the result listener, in order of arrival.
         */
        val chosen = mutableListOf<StreamService>()

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context)

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            setParcelableResultListener<StreamService>(LivestreamPlatformsFragment::class) { chosen += it }
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun tappingTheCustomRtmpRowChoosesItAndClosesTheChooser() {
        val navigator = GlobalContext.get().get<Navigator>() as AppNavigator
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // controller.get() returns the activity before setup runs onCreate, so the theme is set in
        // time.
        controller.get().setTheme(R.style.BaseTheme)
        val activity = controller.setup().get()
        activity.setContentView(FrameLayout(activity).apply { id = R.id.sessions_fragment_container })
        val liveScreen = LiveScreen()
        activity.supportFragmentManager.beginTransaction().add(R.id.sessions_fragment_container, liveScreen).commitNow()
        // Each event is a function of an activity, and applying it to this one makes the
        // navigator's calls act on the test activity.
        val observing = navigator.observeActivityChanges().subscribe { event -> event(activity) }

        navigator.navigateToPlatform(StreamService.YOUTUBE)
        // Idling the main looper runs the posted navigation work, so the chooser fragment exists
        // when looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val chooser = activity.supportFragmentManager.fragments.filterIsInstance<LivestreamPlatformsFragment>().single()
        val customRow = chooser.requireView().requireViewById<View>(R.id.firstPlatformItem)
        val youtubeCheck = chooser.requireView().requireViewById<View>(R.id.thirdPlatformItem).requireViewById<View>(R.id.avatarImage)
        // The chooser was opened with YOUTUBE, and the third row's avatar is expected to show as
        // selected.
        awaitMain { youtubeCheck.isSelected }
        assertTrue(youtubeCheck.isSelected)

        customRow.performClick()
        awaitMain { liveScreen.chosen.isNotEmpty() }
        // The subscription is disposed before the assertions, once the choice has arrived.
        observing.dispose()
        assertEquals(listOf(StreamService.CUSTOM_RTMP), liveScreen.chosen)
        assertTrue(activity.supportFragmentManager.fragments.none { it is LivestreamPlatformsFragment })
    }
}
