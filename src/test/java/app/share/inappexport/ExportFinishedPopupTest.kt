package app.share.inappexport

import android.Manifest
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsService
import androidx.startup.InitializationProvider
import app.export.notification.ExportProgressManager
import app.navigation2.Navigator
import app.share.model.LaunchSource
import app.startup.SessionsApplication
import app.startup.SessionsBaseActivity
import app.startup.idleMain
import app.startup.pauseFrames
import app.track.dao.ConfigPrefs
import com.squareup.picasso.PicassoProvider
import com.zalsalin.sessions.R
import org.junit.After
import org.junit.Assert.assertEquals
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
@Config(application = SessionsApplication::class, instrumentedPackages = ["app.share.inappexport"])
class ExportFinishedPopupTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun closingTheFinishedExportPopupClearsTheStoredExportProgress() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        GlobalContext.get().get<ConfigPrefs>().setPassedOnboarding(true)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        pauseFrames()
        val activity = Robolectric.buildActivity(SessionsBaseActivity::class.java, intent).setup().get()
        idleMain()
        val progress = GlobalContext.get().get<ExportProgressManager>()
        progress.markTrackExporting("t1", "wav")

        GlobalContext.get().get<Navigator>()
            .exportTracks(arrayListOf("t1"), LaunchSource.LIBRARY, "audio", true, "FINISHED", "s1")
        idleMain()
        val popup = activity.supportFragmentManager
            .findFragmentByTag(ExportFinishedInAppPopupFragment::class.java.name)!!.requireView()
        assertEquals("Export finished", popup.findViewById<TextView>(R.id.share_export_title)!!.text.toString())
        assertEquals(View.VISIBLE, popup.findViewById<Button>(R.id.share_export_tertiary)!!.visibility)
        assertEquals(listOf("t1"), progress.keys())

        popup.findViewById<Button>(R.id.share_export_primary)!!.performClick()
        idleMain()

        assertEquals(emptyList<String>(), progress.keys())
    }
}
