/*
 * Walks the main screen through the recording page's clipping popup. It launches with camera,
 * audio and notification permissions granted and has the Navigator's fragment host show the video
 * page. The record button opens the popup, which must show its tips link. Tapping the link has to
 * start an activity whose data is the tips URL resource, and the action text has to close the
 * popup. Opening the link happens off the main thread, so the test polls for it with awaitMain.
 */
package app.norderix

import android.Manifest
import android.view.View
import androidx.databinding.DataBindingUtil
import app.R
import app.container.MainContainerFragment
import app.navigation2.Navigator
import app.recording.databinding.RecordingBinding2
import app.recording.databinding.RecordingRowBinding
import app.startup.SessionsApplication
import app.startup.idleMain
import app.startup.launchMainScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages): the app sets its time zone rules once per class loader.
@Config(application = SessionsApplication::class, instrumentedPackages = ["app.norderix"])
class ClippingPopupTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theClippingButtonOpensThePopupWhoseLinkOpensTheTipsAndOkClosesIt() {
        val app = RuntimeEnvironment.getApplication()
        val activity = launchMainScreen(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        // single() fails unless the launched activity hosts exactly one fragment.
        val container = activity.supportFragmentManager.fragments.single() as MainContainerFragment
        GlobalContext.get().get<Navigator>().getFragmentHost().showVideoRecording()
        idleMain()
        // The recording page lives in the container's child fragment manager, not in the
        // activity's.
        val page = container.childFragmentManager.findFragmentById(R.id.recordingContainer)!!

        // The recording page's clipping button opens the popup; nothing records, so the tips link shows.
        DataBindingUtil.getBinding<RecordingBinding2>(page.requireView())!!.recordButton.performClick()
        idleMain()
        // The popup is added to the activity's own fragment manager, and exactly one instance must
        // be there.
        val popup = activity.supportFragmentManager.fragments.filterIsInstance<NordeRixFragment>().single()
        val binding = DataBindingUtil.getBinding<RecordingRowBinding>(popup.requireView())!!
        assertEquals(View.VISIBLE, binding.confirmText.visibility)

        binding.confirmText.performClick()
        // nextStartedActivity stays null until the link's launch has run, so awaitMain polls for
        // it.
        assertEquals(app.getString(R.string.settings_recording_tips_url), awaitMain { shadowOf(app).nextStartedActivity }.dataString)

        binding.actionText.performClick()
        idleMain()
        // Closing must remove every popup instance, not just one of them.
        assertTrue(activity.supportFragmentManager.fragments.none { it is NordeRixFragment })
    }

    /** The view model opens the link on its own dispatcher: waits up to 30 s. */
    private fun <T> awaitMain(read: () -> T?): T {
        // 600 rounds with a 50 ms sleep add up to 30 000 ms of waiting. The first non-null read is
        // returned, and if none comes the helper throws.
        repeat(600) {
            idleMain()
            read()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("nothing arrived in 30 s")
    }
}
