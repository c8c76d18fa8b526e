/*
 * Checks the YouTube stream settings screen that the navigator opens. Stored title, description
 * and privacy are set first, and a plain fragment stands for the live screen in a bare activity.
 * After swapFragments(false), the title and description must appear in the form. The title is then
 * edited, and the test waits for the view model to take the edit before pressing Done. Done must
 * emit YOUTUBE from PlatformSource, save the new title, leave privacy as stored, and close back to
 * the live screen.
 */
package app.livestream.youtube

import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.audio.model.PrivacyStatus2
import app.databinding.generated.YoutubeStreamSettingsBinding
import app.navigation.AppNavigator
import app.navigation2.Navigator
import app.platform.PlatformSource
import app.share.model.StreamService
import app.startup.SessionsApplication
import app.startup.awaitMain
import app.track.dao.YouTubePreferences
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

/** The YouTube stream settings the navigator opens: the stored title shown, an edit saved by Done, YouTube selected, back to the live screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SessionsApplication::class, instrumentedPackages = ["app.livestream.youtube"])
class YoutubeStreamSettingsScreenTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun settingsShowTheStoredTitleAndDoneSavesTheEditAndSelectsYoutube() {
        val koin = GlobalContext.get()
        // The prefs are kept so the saved values can be read back after Done.
        val prefs = koin.get<YouTubePreferences>().apply {
            title = "Morning jam"
            description = "Live from the garage"
            privacyStatus = PrivacyStatus2.UNLISTED
        }
        val navigator = koin.get<Navigator>() as AppNavigator
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.BaseTheme)
        val activity = controller.setup().get()
        activity.setContentView(FrameLayout(activity).apply { id = R.id.sessions_fragment_container })
        // Forwards the navigator's activity events to this activity; disposed at the end.
        val observing = navigator.observeActivityChanges().subscribe { event -> event(activity) }
        // Starts collecting on this thread before the screen opens; completes with the first
        // platform emitted.
        val selected = CoroutineScope(Dispatchers.Unconfined).async(start = CoroutineStart.UNDISPATCHED) {
            koin.get<PlatformSource>().platforms.first()
        }

        val liveScreen = androidx.fragment.app.Fragment() // stands for the live screen the settings lie over
        activity.supportFragmentManager.beginTransaction().add(R.id.sessions_fragment_container, liveScreen).commitNow()
        // Idling next runs the transaction that puts the settings screen over the live screen.
        navigator.swapFragments(false)
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.supportFragmentManager.fragments.filterIsInstance<YoutubeStreamSettingsFragment>().single()
        val form = requireNotNull(DataBindingUtil.getBinding<YoutubeStreamSettingsBinding>(screen.requireView()))
        // The test waits for the title to load, then reads the description, which it expects to be
        // filled by then too.
        awaitMain { form.titleInput.text.toString() == "Morning jam" }
        assertEquals("Live from the garage", form.descriptionInput.text.toString())

        form.titleInput.setText("Evening jam")
        // Done is pressed only after the view model holds the edited title, so the title it saves
        // is the new one.
        awaitMain { form.viewModel.state.value.streamTitle == "Evening jam" }
        form.youtubeStreamSettingsToolbarView.requireViewById<android.view.View>(R.id.doneButton).performClick()
        awaitMain { selected.isCompleted }
        assertEquals(StreamService.YOUTUBE, runBlocking { selected.await() })
        assertEquals("Evening jam", prefs.title)
        // Privacy was not edited, so Done must keep the stored UNLISTED value.
        assertEquals(PrivacyStatus2.UNLISTED, prefs.privacyStatus)
        // Done closes the settings back to the live screen below them.
        awaitMain { activity.supportFragmentManager.fragments.none { it is YoutubeStreamSettingsFragment } }
        // Exactly the live screen remains after the settings close.
        assertEquals(listOf(liveScreen), activity.supportFragmentManager.fragments)
        observing.dispose()
    }
}
