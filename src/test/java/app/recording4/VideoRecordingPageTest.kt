package app.recording4

import android.Manifest
import app.container.MainContainerFragment
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.ids2.RecordingController
import app.recording.databinding.RecordingBinding2
import app.navigation2.Navigator
import app.startup.SessionsApplication
import app.startup.idleMain
import app.startup.launchMainScreen
import com.zalsalin.sessions.R
import com.zalsalin.sessions.artemis.raldezo.RaldeZoService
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
@Config(application = SessionsApplication::class, instrumentedPackages = ["app.recording4"])
class VideoRecordingPageTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theMainContainerShowsTheVideoPageAndItsRecordButtonStartsTheRecording() {
        val app = RuntimeEnvironment.getApplication()
        val activity = launchMainScreen(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val container = activity.supportFragmentManager.fragments.single() as MainContainerFragment

        GlobalContext.get().get<Navigator>().getFragmentHost().showVideoRecording()
        idleMain()

        val page = container.childFragmentManager.findFragmentById(R.id.recordingContainer)
        assertTrue(page is RecordingFragment)
        // Its layout is bound through the app's data binding mapper.
        assertTrue(DataBindingUtil.getBinding<ViewDataBinding>(page!!.requireView()) is RecordingBinding2)
        val recordButton = container.requireView().requireViewById<android.view.View>(R.id.recordingButton)
        val recording = GlobalContext.get().get<RecordingController>()

        // Start: the page's view model has the controller start a video track in the recording service.
        recordButton.performClick()
        idleMain()
        assertTrue(recording.isRecording())
        assertEquals(RaldeZoService::class.java.name, awaitMain { shadowOf(app).nextStartedService }.component!!.className)
    }

    /** The track is written on a worker thread before the service starts: waits up to 30 s. */
    private fun <T> awaitMain(read: () -> T?): T {
        repeat(600) {
            idleMain()
            read()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("nothing arrived in 30 s")
    }
}
