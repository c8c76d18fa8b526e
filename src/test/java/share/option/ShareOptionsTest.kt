/*
 * Robolectric tests that open the share-options sheet through the navigator and tap one of its
 * choices. The first test starts Koin itself with the full module list on the default test
 * application and hosts the sheet in a bare AppCompatActivity. It then checks that the tap creates
 * a ShareProgressFragment carrying the track id and target, and that the sheet goes away. The
 * other two tests run on SessionsApplication through launchMainScreen. They share through
 * shareStoredTrack, which stores a track file and its database row before opening the sheet from
 * the library. Koin is global, so tearDown stops it after every test.
 */
package share.option

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.startup.InitializationProvider
import app.analytics.analyticsModule
import app.di5.appModule
import app.billing.billingModule
import app.camera.di.cameraModule
import app.startup.awaitMain
import di.captureModule
import app.config.configModule
import app.di3.module as coreModule
import app.data.dataModule
import app.di.module as editorModule
import app.di.export.exportModule
import app.main.mainModule
import di.modules.exampleTracksModule
import app.media.mediaModule
import app.di7.AppModules.modules as appModules
import app.di7.ServiceModule.module as serviceModule
import network.module as networkModule
import app.notifications.notificationsModule
import app.di10.appModule as onboardingModule
import app.permissions.permissionsModule
import app.platform.systemModule
import player2.playerModule
import app.profile.profileModule
import app.di4.module as recordingModule
import app.di11.AppModules.module as repositoryModule
import app.session.sessionModule
import app.settings.settingsModule
import app.di8.module as shareModule
import app.store.storeModule
import app.di12.appModule as tracksModule
import app.upload.uploadModule
import app.youtube.youtubeModule
import app.navigation.AppNavigator
import app.navigation2.Navigator
import app.share.model.LaunchSource
import app.share.model.ShareType
import com.zalsalin.sessions.R
import android.content.Intent
import android.media.MediaFormat
import app.audio.model.Track
import app.startup.SessionsApplication
import app.startup.awaitClock
import app.startup.launchMainScreen
import app.startup.writeWave
import app.storage3.TrackStorage
import app.track.dao.AbstractTrackDao
import org.junit.After
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import org.threeten.bp.OffsetDateTime
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import share.progress.ShareProgressFragment
import app.soundcloud.SharingFragment

@RunWith(RobolectricTestRunner::class)
class ShareOptionsTest {

    @After
    fun tearDown() {
        // startKoin throws while a Koin context is still running, so without this the next test
        // that starts Koin would fail.
        stopKoin()
    }

    /** The screen the sheet opens over. */
    class TrackScreen : Fragment() {
        /**
         * Returns an empty FrameLayout built from the inflater's context; the container and saved
         * state are ignored.
         */
        override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, state: Bundle?): View =
            FrameLayout(inflater.context)
    }

    @Test
    fun shareOptionsOfATrackOpenAndShareToAppsHandsTheTrackToTheShareProgressAndClose() {
        val app = RuntimeEnvironment.getApplication()
        startKoin {
            androidContext(app)
            // appModules is already a list, so the other modules are appended to it with + and
            // handed to Koin in one call.
            modules(
                appModules + listOf(
                    serviceModule, coreModule, settingsModule, mainModule, exampleTracksModule, systemModule,
                    cameraModule, editorModule, exportModule, captureModule, dataModule, profileModule,
                    recordingModule, storeModule, uploadModule, notificationsModule, networkModule,
                    analyticsModule, appModule, playerModule, billingModule, repositoryModule, tracksModule,
                    onboardingModule, shareModule, permissionsModule, mediaModule, configModule, sessionModule,
                    youtubeModule,
                )
            )
        }
        // Creates androidx.startup's InitializationProvider by hand, which runs the initializers
        // it finds before any screen is opened.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // The cast throws ClassCastException if the modules bind Navigator to any other class;
        // attachActivity and observeActivityChanges are called on the AppNavigator.
        val navigator = GlobalContext.get().get<Navigator>() as AppNavigator
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup(), which runs onCreate through onResume, so it is in place
        // when the activity builds its views.
        controller.get().setTheme(R.style.BaseTheme)
        val activity = controller.setup().get()
        // commitNow adds the placeholder at once, so android.R.id.content already holds a fragment
        // when the sheet is shown.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, TrackScreen()).commitNow()
        navigator.attachActivity(activity)
        // Each event is a function of the activity; running it against this activity lets the
        // navigator act on it. The subscription is disposed once the sheet has closed.
        val observing = navigator.observeActivityChanges().subscribe { event -> event(activity) }
        // The share progress may finish and close at once: its start is what counts.
        val started = mutableListOf<Fragment>()
        // Records every fragment this manager creates (false: not those of child managers), so a
        // ShareProgressFragment added and removed between two polls is still seen.
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                started += f
            }
        }, false)

        navigator.showShareOptions("track-1", LaunchSource.SONG_DETAILS, ShareType.EXPLICIT, null)
        // A lambda, so each call looks the sheet up again by its class-name tag and gives null
        // once it has been removed.
        val sheet = { activity.supportFragmentManager.findFragmentByTag(ShareOptionFragment::class.java.name) }
        awaitMain { sheet()?.view != null }
        val moreAudioApps = app.getString(R.string.share_more_audio_apps)
        val label = ArrayList<View>()
        // findViewsWithText fills label with the views showing the string. single() throws unless
        // exactly one matches, and the click then goes to that view's parent.
        sheet()!!.requireView().findViewsWithText(label, moreAudioApps, View.FIND_VIEWS_WITH_TEXT)
        (label.single().parent as View).performClick()
        // Waits for both: the progress screen was created and the sheet is no longer in the
        // manager.
        awaitMain { started.any { it is ShareProgressFragment } && sheet() == null }
        observing.dispose()
        // The sheet closes once the choice is made.
        assertEquals(null, sheet())

        // single() fails if no ShareProgressFragment, or more than one, was created by the tap.
        val progress = started.filterIsInstance<ShareProgressFragment>().single().requireArguments()
        assertEquals("track-1", progress.getString("ShareProgressFragment&TrackId_ARG"))
        // The "more audio apps" choice arrives as the target name SHARE_TO_AUDIO_APPS.
        assertEquals("SHARE_TO_AUDIO_APPS", progress.getString("ShareProgressFragment&ActionTarget_ARG"))
    }

    /**
     * Unlike the first test, this one starts no Koin of its own; GlobalContext is read after
     * launchMainScreen.
     */
    @Test
    @Config(application = SessionsApplication::class, instrumentedPackages = ["share.option"])
    fun aStoredTrackSharedToAudioAppsIsExportedAndHandedToTheSystemChooser() {
        val activity = launchMainScreen()
        val storage = GlobalContext.get().get<TrackStorage>()
        val manager = activity.supportFragmentManager
        // The fragment in the main container before sharing, kept to check at the end that the
        // same instance is still shown.
        val screen = manager.findFragmentById(R.id.sessions_fragment_container)

        shareStoredTrack(manager, R.string.share_more_audio_apps)
        var chooser: Intent? = null
        // nextStartedActivity removes the intent it returns, so the first non-null one is kept and
        // later polls cannot replace it with null.
        awaitClock { chooser = chooser ?: shadowOf(activity).nextStartedActivity; chooser != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        // The exported file is looked up by track id "t1" and name Take.m4a, and it must exist as
        // a regular file.
        val shared = storage.getTrackFile("t1", "Take.m4a")
        assertTrue(shared.isFile)

        // The progress closes over the screen it was opened from.
        awaitClock { manager.findFragmentByTag(ShareProgressFragment::class.java.name) == null }
        assertEquals(null, manager.findFragmentByTag(ShareProgressFragment::class.java.name))
        // The progress screen closing leaves the same fragment instance in the main container.
        assertEquals(screen, manager.findFragmentById(R.id.sessions_fragment_container))
    }

    /** Stores a one-second WAV track, "t1", opens its share options as the library does and taps the choice named [choice]. */
    private fun shareStoredTrack(manager: FragmentManager, choice: Int) {
        // The host reports no free space; the export asks for 150 MB.
        ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 1_000_000, 1_000_000, 1_000_000)
        // Writes 44100 frames of WAV to the input file of track "t1". At 44100 Hz, the rate the
        // extractor track below is declared with, that is one second, matching durationUs
        // 1_000_000.
        val input = writeWave(GlobalContext.get().get<TrackStorage>().getInputFile("t1", "Take.wav"), frames = 44100)
        // The host's media extractor knows a file only by the track it is given.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(input.path), MediaFormat.createAudioFormat("audio/raw", 44100, 2), input.readBytes())
        val worker = Executors.newSingleThreadExecutor()
        // The row is inserted on a separate single thread. get() blocks until the insert is done
        // and rethrows any failure wrapped in ExecutionException, and the thread is shut down
        // after.
        worker.submit {
            GlobalContext.get().get<AbstractTrackDao>().insertTrack(Track(trackId = "t1", creationSessionId = "s1", title = "Take",
                inputAudioPath = "Take.wav", date = OffsetDateTime.now(), durationUs = 1_000_000))
        }.get()
        worker.shutdown()
        // LIBRARY is the launch source here, where the first test uses SONG_DETAILS.
        GlobalContext.get().get<Navigator>().showShareOptions("t1", LaunchSource.LIBRARY, ShareType.EXPLICIT, null)
        val sheet = { manager.findFragmentByTag(ShareOptionFragment::class.java.name) }
        awaitClock { sheet()?.view != null }
        val label = ArrayList<View>()
        // The choice is a string resource id resolved against the application, so the match uses
        // the same text the sheet shows.
        sheet()!!.requireView().findViewsWithText(label, RuntimeEnvironment.getApplication().getString(choice), View.FIND_VIEWS_WITH_TEXT)
        (label.single().parent as View).performClick()
    }

    @Test
    @Config(application = SessionsApplication::class, instrumentedPackages = ["share.option"])
    fun soundCloudChosenForAStoredTrackOpensTheSoundCloudScreenForIt() {
        val manager = launchMainScreen().supportFragmentManager

        shareStoredTrack(manager, R.string.share_soundcloud)
        // Looked up again on every call by SharingFragment's class name as its tag.
        val soundCloud = { manager.findFragmentByTag(SharingFragment::class.java.name) }
        awaitClock { soundCloud() != null }
        // The SoundCloud screen receives the stored track id "t1" under its own argument key.
        assertEquals("t1", soundCloud()!!.requireArguments().getString("SoundCloudSharingFragment&TrackId_ARG"))
    }
}
