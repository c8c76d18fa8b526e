/*
 * Shares two m4a files into SessionsBaseActivity with ACTION_SEND_MULTIPLE, as another app would.
 * It checks that the import popup appears titled for an outside import while MainContainerFragment
 * stays in the fragment container. Both files are copies of one asset under different names in the
 * cache directory.
 */
package app.importprogress

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import app.container.MainContainerFragment
import app.startup.SessionsApplication
import app.startup.SessionsBaseActivity
import app.startup.awaitMain
import app.startup.launchMainScreen
import com.zalsalin.sessions.R
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages): the app sets its time zone rules once per class loader.
@Config(application = SessionsApplication::class, instrumentedPackages = ["app.importprogress"])
class ShareIntoAppTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun twoAudioFilesSharedFromAnotherAppShowTheImportProgressOverTheMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        // Both Uris point to files holding the same bytes, copied from the bundled asset.
        val files = listOf("first.m4a", "second.m4a").map { name ->
            Uri.fromFile(File(app.cacheDir, name).apply { writeBytes(app.assets.open("bells_atlas_audio.m4a").readBytes()) })
        }
        // setClass sends the intent straight to the activity. EXTRA_STREAM carries the Uris as an
        // ArrayList, which putParcelableArrayListExtra requires.
        val share = Intent(Intent.ACTION_SEND_MULTIPLE).setClass(app, SessionsBaseActivity::class.java).setType("audio/*")
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(files))

        val activity = launchMainScreen(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, intent = share)
        val popup = { activity.supportFragmentManager.findFragmentByTag(ImportProgressFragment::class.java.name) }
        // The popup is added asynchronously after launch, so the test waits until its view exists.
        awaitMain { popup()?.view != null }

        assertEquals("Importing from another app", popup()!!.requireView().requireViewById<TextView>(R.id.titleText).text.toString())
        // The popup sits over the main screen; the container still holds MainContainerFragment.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.sessions_fragment_container) is MainContainerFragment)
    }
}
