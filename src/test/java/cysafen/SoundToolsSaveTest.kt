/*
 * Loads a track into CysaFenViewModel, changes its boost and tone, saves, and reads the stored
 * track back to check the decibel values and the trim range written. Koin gets the app's track,
 * player and media modules plus storage bindings, with navigation and analytics replaced by
 * proxies that return null. Room calls and the blocking save go through io on the worker thread,
 * while the view model's state is awaited on the main looper. The database is deleted first, so
 * the only track is the one inserted here.
 */
package cysafen

import app.analytics2.AnalyticsTracker
import app.audio.model.CysaFen
import app.audio.model.TimeRange
import app.audio.model.Track
import app.audio.model.TrackTweaks
import app.data.DATABASE_NAME
import app.data.storageBindings
import app.di12.appModule as tracksModule
import app.di3.module as coreModule
import app.di5.appModule
import app.di7.CacheModule
import app.media.mediaModule
import app.navigation2.Navigator
import app.startup.awaitMain
import app.track.dao.AbstractTrackDao
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import player2.playerModule
import java.lang.reflect.Proxy
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class SoundToolsSaveTest {
    private val app = RuntimeEnvironment.getApplication()
    private val worker = Executors.newSingleThreadExecutor()

    // Room refuses blocking calls on the main thread, which is the test thread here.
    private fun <T> io(block: () -> T): T = worker.submit(block).get()

    // Collaborators of other areas (navigation, analytics) answer nothing.
    private inline fun <reified T> idle(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @After
    fun tearDown() {
        stopKoin()
        worker.shutdown()
    }

    @Test
    fun boostAndToneChangesAreSavedToTheTrackOnDone() {
        app.deleteDatabase(DATABASE_NAME)
        startKoin {
            androidContext(app)
            modules(coreModule, appModule, CacheModule.module, tracksModule, playerModule, mediaModule, module {
                storageBindings()
                single { idle<Navigator>() }
                single { idle<AnalyticsTracker>() }
            })
        }
        val dao = get<AbstractTrackDao>(AbstractTrackDao::class.java)
        // A 10_000_000 µs track carrying a default CysaFen tweak and no stored trim range.
        io { dao.insertTrack(Track(trackId = "t", title = "Take", durationUs = 10_000_000, trackTweaks = TrackTweaks(tweak = CysaFen()))) }
        val tools = get<CysaFenViewModel>(CysaFenViewModel::class.java)

        tools.loadTrack("t")
        // The loaded boost reads 6 before any edit, so the change to 9 is a real edit.
        awaitMain { tools.tweakElements.value!!.filterIsInstance<AudioEffect2.Boost>().single().value == 6 }
        // Slider progress 9 of 12 is +3 dB; the bass band at 0 is -6 dB.
        tools.updateTweakValue(AudioEffect2.Boost(value = 9))
        tools.updateTweakValue(AudioEffect2.Tone(bass = 0, mids = 6, treble = 6))
        // commitEdits comes before prepareSave, whose Completable is awaited on the worker instead
        // of the test thread.
        tools.commitEdits()
        io { tools.prepareSave().blockingAwait() }

        val saved = io { dao.observeTrackById("t").blockingFirst().getOrNull()!!.trackTweaks!! }
        assertEquals(3f, saved.tweak!!.loudnessDB)
        assertEquals(-6f, saved.tweak!!.bassDB)
        // The mids band at 6 is stored as 0 dB.
        assertEquals(0f, saved.tweak!!.midsDB)
        // Without a stored trim the whole track is saved as the range.
        assertEquals(TimeRange(0, 10_000_000), saved.trimRange)
    }
}
