/*
 * Checks the finished-export popup on the real app. The test marks track "t1" as exporting, then
 * asks the Navigator to export it with the "FINISHED" state. The test then checks the popup's
 * title, its visible tertiary button and the single progress entry. A click on the primary button
 * must clear the stored export progress and remove the popup. Koin is started by
 * SessionsApplication, so the test only reads from GlobalContext and stops it afterwards.
 */
package app.share.inappexport

import android.Manifest
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.export.notification.ExportProgressManager
import app.navigation2.Navigator
import app.share.model.LaunchSource
import app.startup.SessionsApplication
import app.startup.idleMain
import app.startup.launchMainScreen
import com.zalsalin.sessions.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages): the app sets its time zone rules once per class loader.
@Config(application = SessionsApplication::class, instrumentedPackages = ["app.share.inappexport"])
class ExportFinishedPopupTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun closingTheFinishedExportPopupClosesItAndClearsTheStoredExportProgress() {
        val activity = launchMainScreen(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val progress = GlobalContext.get().get<ExportProgressManager>()
        // Precondition: one progress entry, for "t1", exists before the popup opens.
        progress.markTrackExporting("t1", "wav")

        // The "FINISHED" state makes the navigator show the finished popup for this single track.
        GlobalContext.get().get<Navigator>()
            .exportTracks(arrayListOf("t1"), LaunchSource.LIBRARY, "audio", true, "FINISHED", "s1")
        // Runs the pending transaction so the popup fragment and its view exist.
        idleMain()
        val popup = activity.supportFragmentManager
            .findFragmentByTag(ExportFinishedInAppPopupFragment::class.java.name)!!.requireView()
        assertEquals("Export finished", popup.findViewById<TextView>(R.id.share_export_title)!!.text.toString())
        assertEquals(View.VISIBLE, popup.findViewById<Button>(R.id.share_export_tertiary)!!.visibility)
        // Progress is still stored while the popup is showing; only closing clears it.
        assertEquals(listOf("t1"), progress.keys())

        // The primary button closes the popup; the idle that follows runs its removal.
        popup.findViewById<Button>(R.id.share_export_primary)!!.performClick()
        idleMain()

        assertEquals(emptyList<String>(), progress.keys())
        // The popup is gone.
        assertNull(activity.supportFragmentManager.findFragmentByTag(ExportFinishedInAppPopupFragment::class.java.name))
    }
}
