/*
 * Drives the boost panel and the track details top bar through their data-bound layouts, with the
 * app's own Koin modules started and the track database on disk. Each test starts Koin through
 * startApp and binds the views to TrackDetailsViewModel. The database tests then store a track on
 * a worker thread, load it through the view model's audio tools manager and wait on the main
 * looper until the stored boost shows. Clicks on the bound views are followed by idling the main
 * looper, so the state change, saved value or navigation they cause can be asserted. tearDown
 * stops Koin and the worker after every test.
 */
package app.trackdetails

import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.analytics2.AnalyticsTracker
import app.audio.tweaksinfo.CysaFenInfoFragment
import app.audio.model.CysaFen
import app.audio.model.Track
import app.audio.model.TrackTweaks
import app.data.DATABASE_NAME
import app.data.dataModule
import app.data.storageBindings
import app.databinding.BoostAudioToolBinding
import app.databinding.LottieSwitchBinding
import app.di12.appModule as tracksModule
import app.di.module as editorModule
import app.di3.module as coreModule
import app.di4.module as recordingModule
import app.di5.appModule
import app.di7.CacheModule
import app.di7.ServiceModule.module as serviceModule
import app.di8.module as shareModule
import app.ids2.BR
import app.media.mediaModule
import app.navigation.AppNavigator
import app.navigation2.Navigator
import app.startup.awaitMain
import app.track.dao.AbstractTrackDao
import app.ui.binding.PercentSizeBinding
import app.ui.dialog.DialogConfig
import com.zalsalin.sessions.R
import cysafen.AudioEffect2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import androidx.startup.InitializationProvider
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import player2.playerModule
import java.lang.reflect.Proxy
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class ToolPanelsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Database calls run on this one thread, and each submit is joined with get(), so the test
     * sees the write before it goes on.
     */
    private val worker = Executors.newSingleThreadExecutor()

    // Collaborators of other areas (navigation, analytics) answer nothing.
    private inline fun <reified T> idle(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    /**
     * Starts Koin with the app's modules plus one more module supplying the given navigator, the
     * storage bindings and an analytics tracker that answers nothing. Call it once per test;
     * tearDown stops the context again.
     */
    private fun startApp(navigator: Navigator) {
        // Android creates the manifest's providers once a process; this one starts WorkManager.
        if (!workManagerStarted) Robolectric.setupContentProvider(InitializationProvider::class.java)
        workManagerStarted = true
        startKoin {
            androidContext(app)
            modules(coreModule, appModule, CacheModule.module, tracksModule, playerModule, mediaModule, recordingModule,
                dataModule, editorModule, shareModule, serviceModule, module {
                storageBindings()
                single<Navigator> { navigator }
                single { idle<AnalyticsTracker>() }
            })
        }
    }

    companion object {
        /**
         * Kept in the companion rather than on the instance, because JUnit makes a new instance
         * for every test.
         */
        private var workManagerStarted = false
    }

    @After
    fun tearDown() {
        stopKoin()
        worker.shutdown()
    }

    @Test
    fun boostPanelResetClickTakesTheViewModelBackToTheStoredTweaks() {
        // A fresh database, so no track from an earlier test is left over.
        app.deleteDatabase(DATABASE_NAME)
        startApp(idle())
        val dao = get<AbstractTrackDao>(AbstractTrackDao::class.java)
        // durationUs 10_000_000 is ten seconds; the default CysaFen tweak is what loadTrack reads
        // back.
        worker.submit { dao.insertTrack(Track(trackId = "t", title = "Take", durationUs = 10_000_000, trackTweaks = TrackTweaks(tweak = CysaFen()))) }.get()
        val details = get<TrackDetailsViewModel>(TrackDetailsViewModel::class.java)
        val tools = details.getAudioToolsManager()
        fun boost() = tools.tweakElements.value!!.filterIsInstance<AudioEffect2.Boost>().single().value
        tools.loadTrack("t")
        // Waits until the loaded tweaks show a boost of 6, the value expected from a default
        // CysaFen, so later edits compare against the stored state.
        awaitMain { boost() == 6 }

        val context = ContextThemeWrapper(app, R.style.BaseTheme)
        val panel = BoostAudioToolBinding.inflate(LayoutInflater.from(context), FrameLayout(context), false)
        panel.setVariable(BR.viewModel, details)
        // executePendingBindings applies the binding now rather than on the next frame, so the
        // click listeners are in place before the clicks.
        panel.executePendingBindings()
        // A boost of 9 differs from the stored 6, so the manager reports pending changes.
        tools.updateTweakValue(AudioEffect2.Boost(value = 9))
        assertTrue(tools.hasPendingChanges())

        // The panel's reset icon puts the stored boost back.
        panel.iconLeft.performClick()
        // The click's work is posted to the main looper; idling it runs that work before the
        // check.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(tools.hasPendingChanges())
    }

    @Test
    fun boostPanelInfoClickOpensTheToolInfoScreen() {
        // A real AppNavigator, so the info click takes the app's own navigation path into this
        // activity.
        val navigator = AppNavigator(app)
        startApp(navigator)
        // The theme is set on the activity before setup(), so its creation already uses BaseTheme.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .apply { get().setTheme(R.style.BaseTheme) }.setup().get()
        activity.setContentView(FrameLayout(activity).apply { id = R.id.sessions_fragment_container })
        // Navigation events are functions applied to an activity; until disposed, this
        // subscription applies each one to the test activity.
        val observing = navigator.observeActivityChanges().subscribe { event -> event(activity) }
        val panel = BoostAudioToolBinding.inflate(LayoutInflater.from(activity), FrameLayout(activity), false)
        panel.setVariable(BR.viewModel, get<TrackDetailsViewModel>(TrackDetailsViewModel::class.java))
        panel.executePendingBindings()

        panel.iconRight.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        observing.dispose()

        val info = activity.supportFragmentManager.findFragmentById(R.id.sessions_fragment_container)!!
        assertTrue(info is CysaFenInfoFragment)
        val title = DataBindingUtil.getBinding<PercentSizeBinding>(info.requireView())!!.valueView.text
        // The info screen opened by the right icon shows the primary dialog configuration's title
        // in its value view.
        assertEquals(activity.getString(DialogConfig.PrimaryConfig.titleRes), title.toString())
    }

    @Test
    fun topBarEnhancementSwitchSavesEnhancementToTheTrack() {
        app.deleteDatabase(DATABASE_NAME)
        startApp(idle())
        val dao = get<AbstractTrackDao>(AbstractTrackDao::class.java)
        // enhancedAudioEnabled starts false, so the toggle's click has a change to store.
        worker.submit { dao.insertTrack(Track(trackId = "t", title = "Take", durationUs = 10_000_000, trackTweaks = TrackTweaks(tweak = CysaFen(enhancedAudioEnabled = false)))) }.get()
        val details = get<TrackDetailsViewModel>(TrackDetailsViewModel::class.java)
        val tools = details.getAudioToolsManager()
        tools.loadTrack("t")
        awaitMain { tools.tweakElements.value!!.filterIsInstance<AudioEffect2.Boost>().single().value == 6 }

        val context = ContextThemeWrapper(app, R.style.BaseTheme)
        // The generic inflate returns the top bar's binding typed as LottieSwitchBinding, which
        // exposes the toggle.
        val bar = DataBindingUtil.inflate<LottieSwitchBinding>(LayoutInflater.from(context), R.layout.track_details_top_bar, FrameLayout(context), false)
        bar.setVariable(BR.viewModel, details)
        bar.executePendingBindings()

        bar.toggle.performClick()
        // Reads the stored flag on the worker; the safe-call chain gives null while the track has
        // no tweaks.
        fun stored() = worker.submit<Boolean?> { dao.getTrackByIdSafely("t").trackTweaks?.tweak?.enhancedAudioEnabled }.get()
        // The save happens later, so the looper runs until the database shows true.
        awaitMain { stored() == true }
        assertEquals(true, stored())
    }
}
