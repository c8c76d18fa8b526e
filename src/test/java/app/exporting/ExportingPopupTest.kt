/*
 * Runs the exporting popup through the app's own screens. A track is saved, a RunningExport is
 * bound as the TrackExport, the main screen starts and the navigator shares the track, and a click
 * on the add-video screen's select label opens the popup. Each test then pushes progress and
 * completion into RunningExport's subjects and finds the popup and the add-video screen by their
 * class-name tags. One test shows the popup closing at full progress and the add-video screen
 * closing once the status completes. The other shows that closing the popup early calls cancel.
 */
package app.exporting

import android.Manifest
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import addvideo.AddVideoFragment
import app.audio.model.Track
import app.databinding.share.ExportingPopupBinding
import app.export2.TrackExport
import app.export2.TrackExporterConfig
import app.navigation2.Navigator
import app.share.model.LaunchSource
import app.share.model.ShareTarget
import app.share.model.ShareType
import app.startup.SessionsApplication
import app.startup.SessionsBaseActivity
import app.startup.idleMain
import app.startup.launchMainScreen
import app.storage3.TrackStorage
import app.track.dao.AbstractTrackDao
import app.ui.binding5.AddVideoVisualsBinding
import com.zalsalin.sessions.R
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.CompletableSubject
import java.util.concurrent.CancellationException
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = SessionsApplication::class, instrumentedPackages = ["app.exporting"])
class ExportingPopupTest {
    /**
     * A single worker thread, so blocking DAO calls run off the test thread, which is the main
     * thread here.
     */
    private val worker = Executors.newSingleThreadExecutor()

    /**
     * get() blocks until the block finishes and rethrows any failure from it wrapped in an
     * ExecutionException.
     */
    private fun <T> io(block: () -> T): T = worker.submit(block).get()

    /**
     * The export engine does not run under Robolectric: like the app's exporter, export returns once started and the
     * status runs until the test ends it or it is cancelled.
     */
    private class RunningExport : TrackExport {
        // createDefault makes each subscriber get 0 at once, then every value the test pushes with
        // onNext.
        val progress: BehaviorSubject<Float> = BehaviorSubject.createDefault(0f)
        // The test ends it with onComplete, or cancel ends it with an error.
        val done: CompletableSubject = CompletableSubject.create()
        var cancelled = false
        // Returns an already completed Completable, so the run is carried by progress and status
        // rather than by this call.
        override fun export(config: TrackExporterConfig): Completable = Completable.complete()
        override fun getProgress(): Observable<Float> = progress
        override fun cancel() {
            cancelled = true
            // The status fails with a CancellationException instead of completing, so whoever
            // watches getStatus sees a failure, not a finish.
            done.onError(CancellationException("export cancelled"))
        }
        override fun getStatus(): Completable = done
    }

    private val export = RunningExport()
    private lateinit var activity: SessionsBaseActivity

    @After
    fun tearDown() {
        // Each test class starts its application's Koin again, so the global context must be
        // stopped after each test.
        stopKoin()
        worker.shutdown()
    }

    private fun screen(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag)

    /**
     * Polls up to 3000 times, draining the main looper before each check and sleeping 10 ms
     * between checks: about 30 s of sleep before the AssertionError naming what.
     */
    private fun waitUntil(what: String, done: () -> Boolean) {
        for (i in 0 until 3000) {
            idleMain()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting: $what")
    }

    /** From the add-video screen of an audio track, the user takes the offered visual: the popup opens over it. */
    private fun openPopupFromAddVideo(): ExportingPopupBinding {
        val dao = GlobalContext.get().get<AbstractTrackDao>()
        // writeText creates the audio file empty, so the path stored in the track exists on disk.
        val audio = GlobalContext.get().get<TrackStorage>().getInputFile("t1", "Song.wav").apply { writeText("") }
        io { dao.insertTrack(Track(trackId = "t1", creationSessionId = "s1", title = "Song", inputAudioPath = audio.name,
            areAllFilesSavedToDisk = true)) }
        // allowOverride replaces the existing TrackExport binding; the factory hands out the same
        // instance each time, so the test keeps control of everything the screens see.
        GlobalContext.get().loadModules(listOf(module { factory<TrackExport> { export } }), allowOverride = true)
        activity = launchMainScreen(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        GlobalContext.get().get<Navigator>().shareTrack("t1", LaunchSource.LIBRARY, ShareType.SHARE, ShareTarget.INSTAGRAM)
        idleMain()
        // Fragments are found by a tag equal to their class name.
        val addVideo = screen(AddVideoFragment::class.java.name)!!
        DataBindingUtil.getBinding<AddVideoVisualsBinding>(addVideo.requireView())!!.addVideoSelectLabel.performClick()
        // The popup appears only after asynchronous work, so the test polls rather than idling
        // once.
        waitUntil("the export popup") { screen(ExportingPopupFragment::class.java.name)?.view != null }
        return DataBindingUtil.getBinding(screen(ExportingPopupFragment::class.java.name)!!.requireView())!!
    }

    @Test
    fun popupShowsTheArtworkExportAndClosesWithTheAddVideoScreenWhenItFinishes() {
        val popup = openPopupFromAddVideo()
        assertEquals(activity.getString(R.string.exporting_popup_artwork), popup.titleText.text.toString())

        // At half progress the popup must still be shown.
        export.progress.onNext(0.5f)
        idleMain()
        assertNotNull(screen(ExportingPopupFragment::class.java.name))
        // Full progress alone closes the popup, before the status has completed.
        export.progress.onNext(1f)
        waitUntil("the popup to close") { screen(ExportingPopupFragment::class.java.name) == null }
        // The add-video screen closes only after the status completes.
        export.done.onComplete()
        waitUntil("the add-video screen to close") { screen(AddVideoFragment::class.java.name) == null }
    }

    @Test
    fun closingThePopupBeforeTheEndStopsTheExport() {
        val popup = openPopupFromAddVideo()
        export.progress.onNext(0.3f)
        idleMain()

        // Closing at 30% must end with cancel having been called on the export.
        popup.closeImageView.performClick()
        waitUntil("the popup to close") { screen(ExportingPopupFragment::class.java.name) == null }
        assertTrue(export.cancelled)
    }
}
