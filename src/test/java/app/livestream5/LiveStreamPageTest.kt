/*
 * Checks the live tab of the main screen, launched with camera and audio permissions. In the first
 * test, the first tap on the carousel's live item puts a SettingsFragment with a
 * ProfileHeaderBinding into recordingContainer, and a second tap opens the live screen. The second
 * test opens the live page through the navigator's fragment host. It then checks that the header's
 * settings and library buttons each open their screen, popped again before the next button. The
 * help button must start an activity whose data is the other_url_1 string.
 */
package app.livestream5

import android.Manifest
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.container.MainContainerFragment
import app.container.RecordingSource
import app.livestream.LivestreamRecordFragment
import app.library.container.MainFragment
import app.navigation2.Navigator
import app.settings.mainsettings.MainSettingsFragment
import app.recording.databinding.ProfileHeaderBinding
import app.startup.SessionsApplication
import app.startup.idleMain
import app.startup.launchMainScreen
import app.ui.carousel.CarouselAdapter
import com.zalsalin.sessions.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages): the app sets its time zone rules once per class loader.
@Config(application = SessionsApplication::class, instrumentedPackages = ["app.livestream5"])
class LiveStreamPageTest {

    @After
    fun tearDown() {
        // Clears the Koin context started by the application, so each test's application starts a
        // fresh one.
        stopKoin()
    }

    @Test
    fun theCarouselsLiveItemShowsTheLivePageAndATapOnTheSelectedItemOpensTheLiveScreen() {
        val activity = launchMainScreen(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val container = activity.supportFragmentManager.fragments.single() as MainContainerFragment
        val carousel = findCarousel(container.requireView())!!
        // Only laid-out carousel children are searched; first() throws if the live item is not
        // among them.
        val liveItem = (0 until carousel.childCount).map(carousel::getChildAt).first {
            (carousel.adapter as CarouselAdapter<*>).getItem(carousel.getChildAdapterPosition(it)) == RecordingSource.RECORD_LIVE_STREAM
        }

        liveItem.performClick()
        // Lets the selection change and the page transaction finish before the container is read.
        idleMain()

        // The page lives in the container's child fragment manager, not in the activity's.
        val page = container.childFragmentManager.findFragmentById(R.id.recordingContainer)
        assertTrue(page is SettingsFragment)
        // The view's binding must be the profile header layout, not just any binding.
        assertTrue(DataBindingUtil.getBinding<ViewDataBinding>(page!!.requireView()) is ProfileHeaderBinding)

        // The selected item is the record control: with both permissions it opens the live screen.
        liveItem.performClick()
        // Runs the navigation started by the second tap.
        idleMain()
        assertTrue(activity.supportFragmentManager.fragments.any { it is LivestreamRecordFragment })
    }

    @Test
    fun theLiveTabsHeaderButtonsOpenTheSettingsTheLibraryAndTheHelpPage() {
        val activity = launchMainScreen(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val container = activity.supportFragmentManager.fragments.single() as MainContainerFragment
        // Opens the live page directly, without going through the carousel.
        GlobalContext.get().get<Navigator>().getFragmentHost().showLiveStreamRecording()
        idleMain()
        val page = container.childFragmentManager.findFragmentById(R.id.recordingContainer)!!
        val header = DataBindingUtil.getBinding<ProfileHeaderBinding>(page.requireView())!!

        header.settingsButton.performClick()
        idleMain()
        // single() holds only if the settings screen is the one fragment the activity's manager
        // lists at this point.
        assertTrue(activity.supportFragmentManager.fragments.single() is MainSettingsFragment)
        // Pops back to the main container so the header is showing for the next button.
        activity.supportFragmentManager.popBackStackImmediate()

        header.libraryButton.performClick()
        idleMain()
        assertTrue(activity.supportFragmentManager.fragments.single() is MainFragment)
        activity.supportFragmentManager.popBackStackImmediate()

        header.helpButton.performClick()
        val app = RuntimeEnvironment.getApplication()
        // nextStartedActivity takes the intent the help button started; its data must equal the
        // other_url_1 string.
        assertEquals(app.getString(R.string.other_url_1), shadowOf(app).nextStartedActivity.dataString)
    }

    /**
     * Depth-first search that returns the first RecyclerView with a CarouselAdapter, or null; a
     * RecyclerView with any other adapter is still searched as a ViewGroup.
     */
    private fun findCarousel(view: View): RecyclerView? = when {
        view is RecyclerView && view.adapter is CarouselAdapter<*> -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findCarousel(view.getChildAt(it)) }
        else -> null
    }
}
