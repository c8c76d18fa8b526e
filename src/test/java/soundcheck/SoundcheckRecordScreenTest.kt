package soundcheck

import android.Manifest
import android.os.Looper
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import app.container.MainContainerFragment
import app.databinding.generated.RecordingButtonBinding
import app.navigation2.Navigator
import app.startup.SessionsApplication
import app.startup.idleMain
import app.startup.launchMainScreen
import app.recording5.TrackRecorder
import g3.setParcelableResultListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages): the app sets its time zone rules once per class loader.
@Config(application = SessionsApplication::class, instrumentedPackages = ["soundcheck"])
class SoundcheckRecordScreenTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun closingUnrecordedReturnsCanceledAndTheRecordButtonStartsTheRecorderAndShowsTheNoiseMessage() {
        val app = RuntimeEnvironment.getApplication()
        // Notifications allowed: no permission popup comes between the screens.
        val activity = launchMainScreen(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        val container = activity.supportFragmentManager.fragments.single() as MainContainerFragment
        var outcome: RecordingOutcome? = null
        container.setParcelableResultListener<RecordingOutcome>(SoundcheckRecordFragment::class) { outcome = it }

        // The live stream screen opens the soundcheck through this navigator call.
        GlobalContext.get().get<Navigator>().openWhatsNew()
        idleMain()
        val screen = activity.supportFragmentManager.fragments.filterIsInstance<SoundcheckRecordFragment>().single()
        val binding = DataBindingUtil.getBinding<RecordingButtonBinding>(screen.requireView())!!

        // Closing before anything is recorded leaves the screen with CANCELED.
        (binding.root as ViewGroup).getChildAt(1).performClick() // the close icon
        assertEquals(RecordingOutcome.CANCELED, awaitMain { outcome })
        assertNull(activity.supportFragmentManager.fragments.firstOrNull { it is SoundcheckRecordFragment })

        // Opened again, its record button has the app's track recorder start the soundcheck recording.
        GlobalContext.get().get<Navigator>().openWhatsNew()
        idleMain()
        val again = activity.supportFragmentManager.fragments.filterIsInstance<SoundcheckRecordFragment>().single()
        val againBinding = DataBindingUtil.getBinding<RecordingButtonBinding>(again.requireView())!!
        againBinding.morphingButton.performClick()
        assertTrue(awaitMain { GlobalContext.get().get<TrackRecorder>().isRecording.takeIf { it } })
        // The screen follows the view model's state: the noise measurement's message shows.
        assertTrue(awaitMain { againBinding.statusText.isVisible.takeIf { it } })
    }

    /** The view model and the recorder work on worker threads and timers: waits up to 30 s, the clock running. */
    private fun <T> awaitMain(read: () -> T?): T {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            read()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("nothing arrived in 30 s")
    }
}
