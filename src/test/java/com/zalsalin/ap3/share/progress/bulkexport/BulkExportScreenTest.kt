/*
 * Drives the full app on Robolectric through a bulk share from the library. Tracks are inserted
 * through the DAO, all are selected and shared, and the test checks the export quality dialog and
 * ShareBulkProgressFragment. A single-thread executor keeps DAO work off the main thread, and
 * awaitMain pumps the main looper until a condition holds. One test cancels mid-export and expects
 * ExportProgressManager to drop its keys. The other writes wave inputs, fakes disk stats and media
 * extraction, and waits for the finished popup and the .m4a outputs.
 */
package com.zalsalin.ap3.share.progress.bulkexport

import android.Manifest
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.container.MainContainerFragment
import app.library.header.LibraryHeaderFragment
import app.recording.databinding.RecordingBinding2
import app.startup.SessionsBaseActivity
import app.ui.binding3.TooltipBinding
import com.zalsalin.sessions.library.items.LibraryItemsFragment
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.audio.model.Track
import app.export.notification.ExportProgressManager
import app.navigation2.Navigator
import app.share.model.LaunchSource
import app.startup.SessionsApplication
import app.startup.idleMain
import app.startup.launchMainScreen
import app.track.dao.AbstractTrackDao
import binding.ShareListBinding
import com.zalsalin.sessions.R
import com.zalsalin.sessions.common.navigation.dialog.container.AlertDialogFragment
import android.media.MediaFormat
import app.share.inappexport.ExportFinishedInAppPopupFragment
import app.startup.awaitClock
import app.startup.writeWave
import app.storage3.TrackStorage
import org.junit.After
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.util.DataSource
import org.threeten.bp.OffsetDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages): the app sets its time zone rules once per class loader.
@Config(application = SessionsApplication::class, instrumentedPackages = ["com.zalsalin.ap3.share.progress.bulkexport"])
class BulkExportScreenTest {
    /**
     * One background thread for all DAO calls in a test; tearDown shuts it down.
     */
    private val worker = Executors.newSingleThreadExecutor()

    /**
     * Blocks the test thread until the block has run on worker; get rethrows any failure wrapped
     * in an ExecutionException, which fails the test.
     */
    private fun <T> io(block: () -> T): T = worker.submit(block).get()

    // The view model loads on io and the dialogs come through the main looper (up to 30 s, as the whole suite loads the host).
    private fun awaitMain(done: () -> Boolean) {
        // 3000 rounds with a 10 ms sleep give the 30 s ceiling; on reaching it the loop just
        // returns, and the assertion that follows reports the failure.
        repeat(3000) {
            idleMain()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @After
    fun tearDown() {
        // Koin is started again by the next test's launch, so it must be stopped here first.
        stopKoin()
        worker.shutdown()
    }

    /** Opens the library from the main screen, selects all tracks (a long press, then select all) and shares them. */
    private fun shareAllFromTheLibrary(activity: SessionsBaseActivity) {
        // The library is reached through this page's pause button, clicked below.
        GlobalContext.get().get<Navigator>().getFragmentHost().showVideoRecording()
        idleMain()
        // first throws if no main container is shown, which stops the test here rather than at a
        // later lookup.
        val container = activity.supportFragmentManager.fragments.first { it is MainContainerFragment }
        val page = container.childFragmentManager.findFragmentById(R.id.recordingContainer)!!
        // The video page's notice that this device has no camera, left with back.
        activity.supportFragmentManager.fragments.filterIsInstance<AlertDialogFragment>().forEach { it.requireDialog().cancel() }
        DataBindingUtil.getBinding<RecordingBinding2>(page.requireView())!!.pauseButton.performClick()
        idleMain()
        val library = activity.supportFragmentManager.findFragmentById(R.id.sessions_fragment_container)!!
        // single() requires exactly one items fragment, and its root view is cast straight to the
        // RecyclerView.
        val list = library.childFragmentManager.fragments.filterIsInstance<LibraryItemsFragment>().single().requireView() as RecyclerView
        // Two rows, one for each track the tests insert; the long press below needs a laid-out row
        // at index 0.
        awaitMain { list.childCount == 2 }
        list.getChildAt(0).performLongClick()
        idleMain()
        val header = DataBindingUtil.getBinding<TooltipBinding>(
            library.childFragmentManager.fragments.filterIsInstance<LibraryHeaderFragment>().single().requireView())!!
        header.selectButton.performClick()
        // The multi-selection's share button shows while bulk export is on (Remote Config).
        awaitMain { header.exportButton.visibility == View.VISIBLE }
        header.exportButton.performClick()
    }

    @Test
    fun selectedTracksSharedFromTheLibraryShowTheirRowsExportInTheChosenQualityAndLeavingCancels() {
        val activity = launchMainScreen(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val dao = GlobalContext.get().get<AbstractTrackDao>()
        io {
            dao.insertTrack(Track(trackId = "t1", creationSessionId = "s1", title = "First"))
            dao.insertTrack(Track(trackId = "t2", creationSessionId = "s1", title = "Second"))
        }
        val manager = activity.supportFragmentManager
        val progress = GlobalContext.get().get<ExportProgressManager>()

        shareAllFromTheLibrary(activity)
        // The quality dialog is looked up again on every call because it may not exist yet;
        // singleOrNull gives null when no alert, or more than one, carries that title.
        val quality = { manager.fragments.filterIsInstance<AlertDialogFragment>().singleOrNull {
            it.dialog?.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString() == "Export quality" } }
        awaitMain { quality() != null }
        // The progress screen is found by its class name used as tag; the cast throws if another
        // fragment holds that tag.
        val screen = manager.findFragmentByTag(ShareBulkProgressFragment::class.java.name) as ShareBulkProgressFragment
        val binding = DataBindingUtil.getBinding<ShareListBinding>(screen.requireView())!!
        awaitMain { binding.recyclerView.childCount == 2 }
        // Each row: the track's title under its state.
        val rows = (0 until 2).map { binding.recyclerView.getChildAt(it) }
        assertEquals(listOf("First", "Second"), rows.map { it.requireViewById<TextView>(R.id.share_bulk_item_title).text.toString() })
        // Before a quality is chosen, both rows still show the pending state.
        assertEquals(listOf("Pending", "Pending"), rows.map { it.requireViewById<TextView>(R.id.subtitleText).text.toString() })

        // The quality asked for a bulk export: standard.
        (quality()!!.requireDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // totalTracks fills only once the export starts after the choice; the check expects the
        // order t1, t2.
        awaitMain { progress.totalTracks.isNotEmpty() }
        assertEquals(listOf("t1", "t2"), progress.totalTracks)
        // keys() is compared as a set, so its order does not matter here.
        assertEquals(setOf("t1", "t2"), progress.keys().toSet())

        // The screen's cancel; while tracks still export, the user is asked and leaves.
        binding.actionButton.performClick()
        // Either the screen closes at once or a confirmation alert appears, and either one ends
        // the wait.
        awaitMain { manager.findFragmentByTag(ShareBulkProgressFragment::class.java.name) == null ||
            manager.fragments.any { it is AlertDialogFragment } }
        (manager.fragments.lastOrNull { it is AlertDialogFragment } as DialogFragment?)?.let {
            (it.requireDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        awaitMain { manager.findFragmentByTag(ShareBulkProgressFragment::class.java.name) == null }
        assertNull(manager.findFragmentByTag(ShareBulkProgressFragment::class.java.name))
        // Leaving cancels the export, so the manager is left with no per-track entries.
        assertEquals(emptyList<String>(), progress.keys())
    }

    @Test
    fun twoStoredTracksExportedFromTheLibraryReachTheirFilesAndTheFinishedPopup() {
        val activity = launchMainScreen(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // The host reports no free space; an export asks for 150 MB.
        ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 1_000_000, 1_000_000, 1_000_000)
        val dao = GlobalContext.get().get<AbstractTrackDao>()
        val storage = GlobalContext.get().get<TrackStorage>()
        listOf("t1" to "First", "t2" to "Second").forEach { (id, title) ->
            val input = writeWave(storage.getInputFile(id, "$title.wav"), frames = 44100)
            // The host's media extractor knows a file only by the track it is given.
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(input.path), MediaFormat.createAudioFormat("audio/raw", 44100, 2), input.readBytes())
            // inputAudioPath is the same relative name passed to getInputFile, and a durationUs of
            // 1_000_000 matches that one second of audio.
            io { dao.insertTrack(Track(trackId = id, creationSessionId = "s1", title = title, inputAudioPath = "$title.wav",
                date = OffsetDateTime.now(), durationUs = 1_000_000)) }
        }
        val manager = activity.supportFragmentManager

        shareAllFromTheLibrary(activity)
        val quality = { manager.fragments.filterIsInstance<AlertDialogFragment>().singleOrNull {
            it.dialog?.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString() == "Export quality" } }
        awaitMain { quality() != null }
        (quality()!!.requireDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Waits with the shared awaitClock helper until the finished popup is added under its
        // class-name tag.
        awaitClock { manager.findFragmentByTag(ExportFinishedInAppPopupFragment::class.java.name) != null }
        assertTrue(manager.findFragmentByTag(ExportFinishedInAppPopupFragment::class.java.name) != null)
        // Each output keeps the input's title with an .m4a extension in its track's storage
        // folder.
        assertTrue(storage.getTrackFile("t1", "First.m4a").isFile)
        assertTrue(storage.getTrackFile("t2", "Second.m4a").isFile)
    }
}
