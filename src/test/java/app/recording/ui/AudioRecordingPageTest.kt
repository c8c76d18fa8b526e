package app.recording.ui

import android.Manifest
import android.content.ComponentName
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.capture.AudioCapture
import app.container.MainContainerFragment
import app.ids2.RecordingController
import app.navigation2.Navigator
import app.recording.databinding.FragmentMainRecordingBindingImpl
import app.recording.databinding.MainAudioLastTrackBinding
import app.recording5.TrackType
import app.startup.SessionsApplication
import app.startup.awaitClock
import app.startup.idleMain
import app.startup.launchMainScreen
import app.track.dao.AbstractTrackDao
import app.track.dao.ConfigPrefs
import com.zalsalin.arosdk.platformwrapper.wave.WaveFileReader
import com.zalsalin.sessions.R
import com.zalsalin.sessions.artemis.raldezo.RaldeZoService
import com.zalsalin.sessions.common.navigation.dialog.container.AlertDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages): the app sets its time zone rules once per class loader.
@Config(application = SessionsApplication::class, instrumentedPackages = ["app.recording.ui"])
class AudioRecordingPageTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theMainContainerShowsTheAudioPageAndItsRecordButtonStartsAnAudioRecording() {
        val app = RuntimeEnvironment.getApplication()
        val activity = launchMainScreen(Manifest.permission.RECORD_AUDIO)
        val container = activity.supportFragmentManager.fragments.single() as MainContainerFragment

        GlobalContext.get().get<Navigator>().getFragmentHost().showAudioRecording()
        idleMain()

        val page = container.childFragmentManager.findFragmentById(R.id.recordingContainer)
        assertTrue(page is RecordingFragment)
        // Its layout is bound through the app's data binding mapper.
        assertTrue(DataBindingUtil.getBinding<ViewDataBinding>(page!!.requireView()) is FragmentMainRecordingBindingImpl)
        val recordButton = container.requireView().requireViewById<android.view.View>(R.id.recordingButton)
        val recording = GlobalContext.get().get<RecordingController>()

        // Start: the page's view model has the controller start an audio track in the recording service.
        recordButton.performClick()
        idleMain()
        assertTrue(recording.isRecording())
        val started = awaitMain { shadowOf(app).nextStartedService }
        assertEquals(RaldeZoService::class.java.name, started.component!!.className)
        assertEquals(TrackType.AUDIO.name, started.getStringExtra("RaldeZoService&RECORDING_TYPE"))
    }

    @Test
    fun aRecordTapWithoutTheMicrophonePermissionAsksForIt() {
        val activity = launchMainScreen()
        GlobalContext.get().get<Navigator>().getFragmentHost().showAudioRecording()
        idleMain()

        activity.requireViewById<android.view.View>(R.id.recordingButton).performClick()
        idleMain()

        assertTrue(Manifest.permission.RECORD_AUDIO in shadowOf(activity).lastRequestedPermission.requestedPermissions)
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedService)
    }

    @Test
    fun aLosslessTakeThroughTheCaptureChainWritesAWaveFileThatReadsBackShowsOnTheCardAndIsDeletedFromIt() {
        val app = RuntimeEnvironment.getApplication()
        val activity = launchMainScreen(Manifest.permission.RECORD_AUDIO)
        GlobalContext.get().get<ConfigPrefs>().setLosslessAudioEnabled(true)
        GlobalContext.get().get<Navigator>().getFragmentHost().showAudioRecording()
        idleMain()
        val recordButton = activity.requireViewById<android.view.View>(R.id.recordingButton)

        // Record from the host's microphone, through the recording service, about five seconds past
        // the noise measurement's three-second countdown (a stop within it discards the take).
        recordButton.performClick()
        val service = Robolectric.buildService(RaldeZoService::class.java, awaitMain { shadowOf(app).nextStartedService })
            .create().startCommand(0, 1)
        val stopAt = System.currentTimeMillis() + 8_000
        while (System.currentTimeMillis() < stopAt) { idleMain(); Thread.sleep(50) }
        recordButton.performClick()
        awaitMain { shadowOf(app).nextStoppedService }
        service.destroy()

        // The file's header gets its sizes once the writer is done.
        val take = awaitMain {
            app.filesDir.walkTopDown().firstOrNull { it.name.endsWith(".wav") }
                ?.takeIf { WaveFileReader.open(it.path).use { reader -> reader.duration > 0 } }
        }
        WaveFileReader.open(take.path).use { reader ->
            val capture = AudioCapture.createFormat()
            assertEquals(capture.sampleRate, reader.audioFormat.sampleRate)
            assertEquals(capture.channelCount, reader.audioFormat.channelCount)
            val frames = (take.length() - 44) / 2
            assertEquals(frames * 1_000_000.0 / capture.sampleRate, reader.duration, 1.0)
        }
        // The service that recorded it is the manifest's; the take's row has its duration and
        // the page's last-take card shows it.
        app.packageManager.getServiceInfo(ComponentName(app, RaldeZoService::class.java), 0)
        val dao = GlobalContext.get().get<AbstractTrackDao>()
        val row = { dao.observeAllTracks().blockingFirst().firstOrNull { it.inputAudioPath == take.name } }
        val card = activity.requireViewById<android.view.View>(R.id.last_track_item)
        awaitClock { (row()?.durationUs ?: 0) > 0 && card.contentDescription?.contains(row()!!.title) == true }
        // The row holds the take's length in µs less the countdown, the card its seconds.
        assertTrue(row()!!.durationUs in 4_000_000L..6_000_000L)
        assertTrue(card.contentDescription.contains(Regex("0 minutes [4-6] seconds$")))
        assertTrue(card.contentDescription.contains(row()!!.title))

        // The card swiped open, its delete action, confirmed, removes the take, and the card no longer names it.
        val title = row()!!.title
        val lastTake = DataBindingUtil.findBinding<MainAudioLastTrackBinding>(card)!!
        lastTake.swipeLayout.open(false)
        idleMain()
        lastTake.swipeActionDelete.performClick()
        awaitClock { activity.supportFragmentManager.fragments.any { it is AlertDialogFragment } }
        val confirm = activity.supportFragmentManager.fragments.filterIsInstance<AlertDialogFragment>().single()
        (confirm.requireDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitClock { row() == null && card.contentDescription?.contains(title) == false }
        assertTrue(row() == null && !card.contentDescription.contains(title))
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
