/*
 * Runs the full app under Robolectric and drives the add-video screen end to end. A stored audio
 * track without artwork is shared to Instagram, the fourth visual in the picker is chosen, and
 * selecting it starts an export. The export engine is replaced by a recorder that keeps the config
 * and whose stream ends only when the test completes its subject. The test then checks three
 * things: the stored track now points at the purple artwork animation, the export was configured
 * as a video over that file, and the screen has closed. Database calls run on a worker thread, and
 * the main looper is idled between UI steps.
 */
package addvideo

import android.Manifest
import androidx.databinding.DataBindingUtil
import app.audio.model.Track
import app.navigation2.Navigator
import app.share.model.LaunchSource
import app.share.model.ShareTarget
import app.share.model.ShareType
import app.startup.SessionsApplication
import app.startup.idleMain
import app.startup.launchMainScreen
import app.storage3.TrackStorage
import app.track.dao.AbstractTrackDao
import app.export2.TrackExport
import app.export2.TrackExporterConfig
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.CompletableSubject
import app.exporting.ExportingPopupFragment
import org.koin.dsl.module
import app.ui.binding5.AddVideoVisualsBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages): the app sets its time zone rules once per class loader.
@Config(application = SessionsApplication::class, instrumentedPackages = ["addvideo"])
class AddVideoScreenTest {
    /**
     * Blocking Room calls go to this single worker thread, so the test thread, which is the main
     * thread here, never makes them.
     */
    private val worker = Executors.newSingleThreadExecutor()

    /**
     * Submits the block to the worker and blocks until it returns; an exception inside it comes
     * back wrapped by Future.get in an ExecutionException.
     */
    private fun <T> io(block: () -> T): T = worker.submit(block).get()

    /** The export engine does not run under Robolectric: this one records its config and ends when the test says. */
    private class RecordingExport : TrackExport {
        // Set when the export Completable is subscribed, so it holds the config that the screen
        // actually passed to the engine.
        var config: TrackExporterConfig? = null
        // Completing this subject ends both the progress stream and the status, which lets the
        // test choose when the export finishes.
        val finish: CompletableSubject = CompletableSubject.create()
        override fun export(config: TrackExporterConfig) = Completable.fromAction { this.config = config }
        // Emits 1f straight away, then stays open until finish completes.
        override fun getProgress(): Observable<Float> = Observable.just(1f).concatWith(finish)
        override fun cancel() {}
        // Completes only once finish completes.
        override fun getStatus(): Completable = finish
    }

    @After
    fun tearDown() {
        // Koin is started by the application, so it is stopped here so the next test can start its
        // own.
        stopKoin()
        worker.shutdown()
    }

    /**
     * Idles the main looper and polls the condition every 10 ms, up to 3000 times (about 30 s plus
     * idling time). On timeout it returns without failing, and the assertions that follow report
     * the failure.
     */
    private fun waitUntil(done: () -> Boolean) {
        for (i in 0 until 3000) {
            idleMain()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun theChosenVisualBecomesTheTracksArtworkAndTheScreenCloses() {
        val dao = GlobalContext.get().get<AbstractTrackDao>()
        // Writes an empty input file so that the track's audio path names a file that exists on
        // disk.
        val audio = GlobalContext.get().get<TrackStorage>().getInputFile("t1", "Song.wav").apply { writeText("") }
        io { dao.insertTrack(Track(trackId = "t1", creationSessionId = "s1", title = "Song", inputAudioPath = audio.name,
            areAllFilesSavedToDisk = true)) }
        val export = RecordingExport()
        // Overrides the TrackExport binding with a factory that hands back this one recorder, so
        // every lookup in the app gets the same instance.
        GlobalContext.get().loadModules(listOf(module { factory<TrackExport> { export } }), allowOverride = true)
        // Launches the main screen with the camera and record-audio permissions passed in.
        val activity = launchMainScreen(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

        // An audio track without artwork, shared to Instagram, first gets a visual.
        GlobalContext.get().get<Navigator>().shareTrack("t1", LaunchSource.LIBRARY, ShareType.SHARE, ShareTarget.INSTAGRAM)
        // Runs the pending fragment transaction so the add-video screen is attached before it is
        // looked up by its class-name tag.
        idleMain()
        val screen = activity.supportFragmentManager.findFragmentByTag(AddVideoFragment::class.java.name)!!
        // The binding is read back from the fragment's root view, so the test can reach its views
        // without ids.
        val binding = DataBindingUtil.getBinding<AddVideoVisualsBinding>(screen.requireView())!!
        val list = binding.addVideoVisualRecyclerview
        // The bare numbers carry no MeasureSpec mode bits, so they are unspecified specs of 1080
        // by 300. Measuring and laying out the list makes it create view holders; before that,
        // findViewHolderForAdapterPosition returns null.
        list.measure(1080, 300)
        list.layout(0, 0, 1080, 300)
        // The fourth style in the picker is the purple one.
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        // Lets the selection settle on the main thread before the select label is pressed.
        idleMain()
        // Pressing the select label is what starts the export, and with it the popup awaited
        // below.
        binding.addVideoSelectLabel.performClick()
        // The export popup opens over the screen and closes once the export reaches its end.
        waitUntil { activity.supportFragmentManager.findFragmentByTag(ExportingPopupFragment::class.java.name)?.view != null }
        waitUntil { activity.supportFragmentManager.findFragmentByTag(ExportingPopupFragment::class.java.name) == null }
        // Ends the recorder's progress and status streams.
        export.finish.onComplete()

        // The screen is gone from the fragment manager once its tag no longer resolves.
        waitUntil { activity.supportFragmentManager.findFragmentByTag(AddVideoFragment::class.java.name) == null }
        val stored = io { dao.getTrackById("t1") }
        assertEquals("purple_artwork_animation.mp4", stored.inputArtworkPath)
        // Choosing an animated visual turns the stored track into a video.
        assertTrue(stored.isVideo)
        // The track is exported as a video over the chosen animation.
        val config = export.config!!
        // The expected path is built through TrackStorage, so the check does not depend on where
        // artwork files live.
        assertEquals(GlobalContext.get().get<TrackStorage>().getArtworkFile("purple_artwork_animation.mp4").path,
            config.inputVideoFileUri?.path)
        assertTrue(config.videoExporting)
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag(AddVideoFragment::class.java.name))
    }
}
