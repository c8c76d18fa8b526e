package app.livestream.welcome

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
import app.startup.SessionsApplication
import com.zalsalin.sessions.R
import g3.setBooleanResultListener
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

/** The live screen's first-run popup, opened by the navigator, answers true when it goes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SessionsApplication::class, instrumentedPackages = ["app.livestream.welcome"])
class LivestreamWelcomePopupTest {

    /** Stands where the live screen stands and listens for the popup's answer. */
    class LiveScreen : Fragment() {
        /**
         * Every answer is appended in order, so the final assertion checks both how many answers
         * came and what they were.
         */
        val answers = mutableListOf<Boolean>()

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context)

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            // The listener is registered when the view is created; commitNow in the test makes
            // this happen before the popup is shown.
            setBooleanResultListener(LivestreamWelcomeFragment::class) { answers += it }
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun welcomePopupShowsAndAnswersTheLiveScreenWhenDismissed() {
        val navigator = GlobalContext.get().get<Navigator>() as AppNavigator
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.BaseTheme)
        val activity = controller.setup().get()
        activity.setContentView(FrameLayout(activity).apply { id = R.id.sessions_fragment_container })
        val liveScreen = LiveScreen()
        activity.supportFragmentManager.beginTransaction().add(R.id.sessions_fragment_container, liveScreen).commitNow()
        // Applies each navigator event to this activity until it is disposed after the dismissal.
        val observing = navigator.observeActivityChanges().subscribe { event -> event(activity) }

        navigator.showLivestreamWelcomePopup()
        // Runs the pending transaction that adds the popup.
        shadowOf(Looper.getMainLooper()).idle()
        val popup = activity.supportFragmentManager.fragments.filterIsInstance<LivestreamWelcomeFragment>().single()
        assertEquals(activity.getString(R.string.livestream_welcome_title), popup.requireView().findViewById<android.widget.TextView>(R.id.title_text)!!.text)

        popup.dismiss()
        // Idling after dismiss() lets the result reach the live screen before the subscription is
        // disposed and the answers are checked.
        shadowOf(Looper.getMainLooper()).idle()
        observing.dispose()
        // Exactly one answer, and it is true.
        assertEquals(listOf(true), liveScreen.answers)
    }
}
