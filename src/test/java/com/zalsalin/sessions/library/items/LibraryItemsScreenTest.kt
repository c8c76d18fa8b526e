/*
 * Drives the library list inside a test activity under Robolectric, with Koin wired to the app's
 * modules and a fresh database, and checks two things on a row: its favourite button updates the
 * stored track, and its delete button asks the navigator for a confirmation dialog. Database work
 * goes through io on one worker thread, while views and waits run on the main looper. Navigation,
 * analytics and data store are proxies from idle, and the navigator's proxy fills dialogs for the
 * final check.
 */
package com.zalsalin.sessions.library.items

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.AnalyticsTracker
import app.audio.model.Track
import app.data.DATABASE_NAME
import app.data.storageBindings
import app.di12.appModule as tracksModule
import app.di3.module as coreModule
import app.di5.appModule
import app.di7.CacheModule
import app.navigation2.Navigator
import app.platform.systemModule
import app.settings.settingsModule
import app.startup.awaitMain
import app.storage.DataStore
import app.track.dao.AbstractTrackDao
import com.zalsalin.sessions.R
import com.zalsalin.sessions.common.dialog.DeleteTrackDialogConfig
import items.recycler.TrackAdapter
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.android.schedulers.AndroidSchedulers
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.threeten.bp.OffsetDateTime
import java.lang.reflect.Proxy
import java.util.concurrent.Executors

// A sandbox of its own (instrumentedPackages): the list's schedulers and Room state stay per class loader.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zalsalin.sessions.library.items"])
class LibraryItemsScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val worker = Executors.newSingleThreadExecutor()
    private val dialogs = mutableListOf<Any?>()

    /**
     * Submits the block to the single worker and blocks the caller until it finishes, returning
     * its value; an exception from the block comes back wrapped by Future.get.
     */
    private fun <T> io(block: () -> T): T = worker.submit(block).get()

    // Collaborators of other areas answer nothing; the navigator records the dialogs it is asked for.
    private inline fun <reified T> idle(): T = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args ->
        if (method.name == "showAlertDialog") dialogs.add(args[0])
        // Methods returning List get an empty list, and every other method, including those
        // returning Unit, gets null.
        if (method.returnType == List::class.java) emptyList<String>() else null
    } as T

    class Screen : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate so it is in place when the activity builds
            // its window.
            setTheme(R.style.BaseTheme)
            super.onCreate(savedInstanceState)
        }
    }

    /** Stands where the library container holds the list: the list shares its view model. */
    class Host : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
            FrameLayout(inflater.context).apply { id = View.generateViewId() }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            // commitNow attaches the list at once, so the test can read it from
            // childFragmentManager right after committing the host.
            childFragmentManager.beginTransaction().add(view.id, LibraryItemsFragment()).commitNow()
        }
    }

    // The main-thread scheduler is bound to the looper of the test that first asked for it.
    @Before
    fun setUp() {
        RxAndroidPlugins.setMainThreadSchedulerHandler { AndroidSchedulers.from(Looper.getMainLooper()) }
    }

    @After
    fun tearDown() {
        // Stopping Koin lets the next test call startKoin again, since a second start on a running
        // context throws.
        RxAndroidPlugins.reset()
        stopKoin()
        worker.shutdown()
    }

    @Test
    fun rowsFavouriteTheirTrackAndSwipeToDelete() {
        // Deleting the database first leaves the list with exactly the two tracks inserted below.
        app.deleteDatabase(DATABASE_NAME)
        startKoin {
            androidContext(app)
            modules(coreModule, appModule, CacheModule.module, tracksModule, systemModule, settingsModule, module {
                storageBindings()
                single { idle<Navigator>() }
                single { idle<AnalyticsTracker>() }
                single { idle<DataStore>() }
            })
        }
        val dao = get<AbstractTrackDao>(AbstractTrackDao::class.java)
        io {
            // Old is a day older than New, and the test later expects it at adapter position 1,
            // below the newer track.
            dao.insertTrack(Track(trackId = "old", creationSessionId = "s1", title = "Old", date = OffsetDateTime.now().minusDays(1)))
            dao.insertTrack(Track(trackId = "new", creationSessionId = "s1", title = "New", date = OffsetDateTime.now()))
        }
        val activity = Robolectric.buildActivity(Screen::class.java).setup().get()
        val host = Host()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val list = host.childFragmentManager.fragments.single().requireView() as RecyclerView
        // Two child views means both rows are laid out before a view holder is looked up by
        // position.
        awaitMain { list.childCount == 2 }
        val oldRow = list.findViewHolderForAdapterPosition(1) as TrackAdapter.TrackViewHolder

        oldRow.getFavoriteButton().performClick()
        // The condition re-reads the track through io on every poll, because the click reaches the
        // database later.
        awaitMain { io { dao.getTrackById("old") }.isFavorite }
        assertTrue(io { dao.getTrackById("old") }.isFavorite)

        oldRow.getSwipeLayout().open(false)
        oldRow.getDeleteButton().performClick()
        awaitMain { dialogs.isNotEmpty() }
        // single fails if the delete click led to any number of dialog requests other than one.
        val config = dialogs.single() as DeleteTrackDialogConfig
        // The dialog's message names the track once.
        assertEquals("Delete Old?", app.getString(config.messageResId!!, config.messageParameter))
    }
}
