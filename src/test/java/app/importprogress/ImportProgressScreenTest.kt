/*
 * Tests the import-progress popup opened by the navigator's importTracks. The first test builds
 * its own Koin graph with an importer that emits one Running(0.4f) and records cancel, and an
 * AnalyticsTracker proxy that answers null. It attaches a bare AppCompatActivity to an
 * AppNavigator, then checks the bar and title and that Cancel closes only the popup. The second
 * runs the full app: two wave files are written and registered with the shadow media extractor. It
 * waits until both titles are in the track DAO and the popup has gone.
 */
package app.importprogress

import android.media.MediaFormat
import android.net.Uri
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.analytics2.AnalyticsTracker
import app.britelor.CalmeFenInput
import app.britelor.ImportResult
import app.data.storageBindings
import app.di.module as editorModule
import app.di12.appModule as tracksModule
import app.di3.module as coreModule
import app.di5.appModule
import app.media.mediaModule
import app.navigation.AppNavigator
import app.navigation2.Navigator
import app.share.model.OpenTarget
import app.startup.SessionsApplication
import app.startup.awaitClock
import app.startup.awaitMain
import app.startup.launchMainScreen
import app.startup.writeWave
import app.track.dao.AbstractTrackDao
import com.zalsalin.sessions.R
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import tasks.TaskExecutor

@RunWith(RobolectricTestRunner::class)
class ImportProgressScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    // The media engine does not run here: the importer reports 40% of the batch done.
    private var cancelled = false
    /**
     * runTasks emits a single Running result and then ends, so the popup stays on 40% until it is
     * cancelled.
     */
    private val importer = object : TaskExecutor {
        override suspend fun cancel() {
            cancelled = true
        }

        // 0.4f of the batch shows on the progress bar as 40, which the test waits for and then
        // asserts.
        override suspend fun runTasks(tasks: List<CalmeFenInput>): Flow<ImportResult> = flowOf(ImportResult.Running(0.4f))

        override val isRunning = false
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun importFromTheLibraryShowsTheBatchProgressAndCancelClosesThePopup() {
        val navigator = AppNavigator(app)
        startKoin {
            androidContext(app)
            modules(coreModule, appModule, editorModule, tracksModule, mediaModule, module {
                storageBindings()
                single<Navigator> { navigator }
                single<TaskExecutor> { importer }
                // Every call on this proxy returns null, so analytics calls made by the screens do
                // nothing.
                single { Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AnalyticsTracker::class.java)) { _, _, _ -> null } as AnalyticsTracker }
            })
        }
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.BaseTheme)
        val activity = controller.setup().get()
        // The navigator emits actions that take an activity; the subscription applies each one to
        // this activity, and it is disposed once the popup has closed.
        navigator.attachActivity(activity)
        val observing = navigator.observeActivityChanges().subscribe { event -> event(activity) }
        val files = listOf(Uri.parse("content://media/1"), Uri.parse("content://media/2"))

        navigator.importTracks(files, OpenTarget.LIBRARY)
        val popup = { activity.supportFragmentManager.findFragmentByTag(ImportProgressFragment::class.java.name) }
        awaitMain { popup()?.view?.findViewById<ProgressBar>(R.id.progressBar)?.progress == 40 }
        val view = popup()!!.requireView()
        assertEquals(40, view.requireViewById<ProgressBar>(R.id.progressBar).progress)
        // The count in the title comes from the two Uris passed to importTracks.
        assertEquals("Importing 2 files", view.requireViewById<TextView>(R.id.titleText).text.toString())

        view.requireViewById<View>(R.id.cancelButton).performClick()
        // Cancel removes the popup asynchronously, so the test waits for the tag lookup to return
        // null before checking the flag.
        awaitMain { popup() == null }
        observing.dispose()

        assertTrue(cancelled)
        assertEquals(null, popup())
        // Cancel closes the popup but leaves the activity running.
        assertTrue(!activity.isFinishing)
    }

    @Test
    @Config(application = SessionsApplication::class, instrumentedPackages = ["app.importprogress"])
    fun twoWaveFilesImportedFromTheLibraryBecomeTwoTracks() {
        // Uses the SessionsApplication from this method's Config, with its own Koin setup instead
        // of the graph built in the first test.
        val activity = launchMainScreen()
        val files = listOf("Birds", "Rain").map { name ->
            val file = writeWave(File(app.cacheDir, "picked/$name.wav"), frames = 30_000)
            // The host's media extractor knows a file only by the track it is given.
            val format = MediaFormat.createAudioFormat("audio/raw", 44100, 2)
            // Registered under the data source built from the same file Uri that is passed to
            // importTracks.
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(app, Uri.fromFile(file)), format, file.readBytes())
            Uri.fromFile(file)
        }
        val dao = GlobalContext.get().get<AbstractTrackDao>()

        GlobalContext.get().get<Navigator>().importTracks(files, OpenTarget.LIBRARY)
        // blockingFirst takes the DAO's first emission of all tracks and maps it to titles.
        val titles = { dao.observeAllTracks().blockingFirst().map { it.title } }
        val popup = { activity.supportFragmentManager.findFragmentByTag(ImportProgressFragment::class.java.name) }
        // Waits until both titles are stored and the popup has closed on its own, with no cancel.
        awaitClock { titles().containsAll(listOf("Birds", "Rain")) && popup() == null }

        assertTrue(titles().containsAll(listOf("Birds", "Rain")))
        assertEquals(null, popup())
    }
}
