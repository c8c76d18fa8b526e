/*
 * Checks the Twitch stream settings screen that the navigator opens. A bare AppCompatActivity gets
 * a container holding a plain fragment standing for the live screen, and the navigator's activity
 * events are applied to it. After swapFragmentsAnimated(false), the three form fields must show
 * the stored channel, server and status. Pressing Done must make PlatformSource emit TWITCH and
 * remove the settings screen, leaving only the live screen.
 */
package app.livestream.twitch

import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.databinding.generated.ToolbarFormBinding
import app.navigation.AppNavigator
import app.navigation2.Navigator
import app.platform.PlatformSource
import app.share.model.StreamService
import app.startup.SessionsApplication
import app.startup.awaitMain
import app.track.dao.TwitchPreferences
import com.zalsalin.sessions.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Twitch stream settings the navigator opens: the stored stream data shown, Done selects Twitch and goes back to the live screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SessionsApplication::class, instrumentedPackages = ["app.livestream.twitch"])
class TwitchStreamSettingsScreenTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun settingsShowTheStoredStreamDataAndDoneSelectsTwitch() {
        val koin = GlobalContext.get()
        // The values are stored before the screen opens, so the form has them to load.
        koin.get<TwitchPreferences>().apply {
            channelName = "my_channel"
            streamServer = "Frankfurt"
            streamStatus = "Jamming"
        }
        val navigator = koin.get<Navigator>() as AppNavigator
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set on the activity before setup() runs onCreate, so it is in place when
        // views are inflated.
        controller.get().setTheme(R.style.BaseTheme)
        val activity = controller.setup().get()
        // The content view gets the container id that the live screen is added to and that the
        // settings screen then lies over.
        activity.setContentView(FrameLayout(activity).apply { id = R.id.sessions_fragment_container })
        // Each event is a function of an activity, applied here to this test activity; the
        // subscription is disposed at the end.
        val observing = navigator.observeActivityChanges().subscribe { event -> event(activity) }
        // Unconfined and UNDISPATCHED start collecting on this thread straight away, before the
        // screen opens; the Deferred completes with the first value platforms emits.
        val selected = CoroutineScope(Dispatchers.Unconfined).async(start = CoroutineStart.UNDISPATCHED) {
            koin.get<PlatformSource>().platforms.first()
        }

        val liveScreen = androidx.fragment.app.Fragment() // stands for the live screen the settings lie over
        // commitNow adds the live screen at once, before the navigator acts.
        activity.supportFragmentManager.beginTransaction().add(R.id.sessions_fragment_container, liveScreen).commitNow()
        navigator.swapFragmentsAnimated(false)
        // Idling the main looper runs the navigator's pending fragment transaction.
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.supportFragmentManager.fragments.filterIsInstance<TwitchStreamSettingsFragment>().single()
        val form = requireNotNull(DataBindingUtil.getBinding<ToolbarFormBinding>(screen.requireView()))
        // The fields are filled after the view exists, so the test waits on the first one before
        // reading all three.
        awaitMain { form.firstField.requireViewById<TextView>(R.id.valueText).text.toString() == "my_channel" }
        val shown = listOf(form.firstField, form.secondField, form.thirdField)
            .map { it.requireViewById<TextView>(R.id.valueText).text.toString() }
        assertEquals(listOf("my_channel", "Frankfurt", "Jamming"), shown)

        form.actionToolbar.requireViewById<android.view.View>(R.id.doneButton).performClick()
        awaitMain { selected.isCompleted }
        // The Deferred has already completed, so runBlocking only unwraps its value.
        assertEquals(StreamService.TWITCH, runBlocking { selected.await() })
        // Done closes the settings back to the live screen below them.
        awaitMain { activity.supportFragmentManager.fragments.none { it is TwitchStreamSettingsFragment } }
        // An exact list comparison: nothing but the live screen may remain.
        assertEquals(listOf(liveScreen), activity.supportFragmentManager.fragments)
        observing.dispose()
    }
}
