package com.zalsalin.ap3.share.progress.bulkexport

import android.Manifest
import android.content.DialogInterface
import android.os.Looper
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
import org.junit.After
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
    private val worker = Executors.newSingleThreadExecutor()

    private fun <T> io(block: () -> T): T = worker.submit(block).get()

    // The view model loads on io and the dialogs come through the main looper.
    private fun awaitMain(done: () -> Boolean) {
        repeat(1000) {
            idleMain()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        worker.shutdown()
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

        // As the library's share of two selected tracks does.
        GlobalContext.get().get<Navigator>().showShareBulkProgressDialog(
            arrayListOf("t1", "t2"), LaunchSource.LIBRARY, "SHARE_TO_AUDIO_APPS", totalTracksSize = 0.1
        )
        awaitMain { manager.fragments.any { it is AlertDialogFragment } }
        val screen = manager.findFragmentById(R.id.sessions_fragment_container) as ShareBulkProgressFragment
        val binding = DataBindingUtil.getBinding<ShareListBinding>(screen.requireView())!!
        awaitMain { binding.recyclerView.childCount == 2 }
        // Each row: the track's title under its state.
        val rows = (0 until 2).map { binding.recyclerView.getChildAt(it) }
        assertEquals(listOf("First", "Second"), rows.map { it.requireViewById<TextView>(R.id.share_bulk_item_title).text.toString() })
        assertEquals(listOf("Pending", "Pending"), rows.map { it.requireViewById<TextView>(R.id.subtitleText).text.toString() })

        // The quality asked for a bulk export: standard.
        val quality = manager.fragments.single { it is AlertDialogFragment } as DialogFragment
        assertEquals("Export quality", quality.requireDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        (quality.requireDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        awaitMain { progress.totalTracks.isNotEmpty() }
        assertEquals(listOf("t1", "t2"), progress.totalTracks)
        assertEquals(setOf("t1", "t2"), progress.keys().toSet())

        // The screen's cancel; while tracks still export, the user is asked and leaves.
        binding.actionButton.performClick()
        awaitMain { manager.findFragmentByTag(ShareBulkProgressFragment::class.java.name) == null ||
            manager.fragments.any { it is AlertDialogFragment } }
        (manager.fragments.singleOrNull { it is AlertDialogFragment } as DialogFragment?)?.let {
            (it.requireDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        awaitMain { manager.findFragmentByTag(ShareBulkProgressFragment::class.java.name) == null }
        assertNull(manager.findFragmentByTag(ShareBulkProgressFragment::class.java.name))
        assertEquals(emptyList<String>(), progress.keys())
    }
}
