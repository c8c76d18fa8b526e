/*
 * Runs LibraryViewModel against a real Room database built from the app's modules. Navigator,
 * AnalyticsTracker and DataStore are bound to proxies made by idle. Two tracks a day apart are
 * inserted, then the test checks in order: newest first, favouriting, the favourite filter and
 * deletion. Each step waits on the view model's live state or on the database, reached through io
 * because DAO calls must leave the main thread.
 */
package app.library

import app.analytics2.AnalyticsTracker
import app.audio.model.Track
import app.data.DATABASE_NAME
import app.data.storageBindings
import app.di12.appModule as tracksModule
import app.di3.module as coreModule
import app.di5.appModule
import app.di7.CacheModule
import app.library.container.ItemListState
import app.library.container.LibraryViewModel
import app.navigation2.Navigator
import app.startup.awaitMain
import app.storage.DataStore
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
import org.threeten.bp.OffsetDateTime
import java.lang.reflect.Proxy
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class LibraryTracksTest {
    private val app = RuntimeEnvironment.getApplication()
    private val worker = Executors.newSingleThreadExecutor()

    // Room refuses blocking calls on the main thread, which is the test thread here.
    private fun <T> io(block: () -> T): T = worker.submit(block).get()

    // Collaborators of other areas (navigation, analytics, export progress) answer nothing.
    private inline fun <reified T> idle(): T = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        if (method.returnType == List::class.java) emptyList<String>() else null
    } as T

    @After
    fun tearDown() {
        stopKoin()
        worker.shutdown()
    }

    /**
     * Gives null whenever the UI state is not Data, for example while loading or when it is Empty.
     */
    private fun LibraryViewModel.shownIds() = (getUiStateLive().value as? ItemListState.Data)?.itemModels?.map { it.track.trackId }

    @Test
    fun libraryListsFavoursFiltersAndDeletesTracks() {
        // Deleting the database first keeps rows left by earlier runs out of the list.
        app.deleteDatabase(DATABASE_NAME)
        startKoin {
            androidContext(app)
            modules(coreModule, appModule, CacheModule.module, tracksModule, module {
                storageBindings()
                single { idle<Navigator>() }
                single { idle<AnalyticsTracker>() }
                single { idle<DataStore>() }
            })
        }
        val dao = get<AbstractTrackDao>(AbstractTrackDao::class.java)
        io {
            // Dated a day before "new", so the list, newest first, reads ["new", "old"].
            dao.insertTrack(Track(trackId = "old", creationSessionId = "s1", title = "Old", date = OffsetDateTime.now().minusDays(1)))
            dao.insertTrack(Track(trackId = "new", creationSessionId = "s1", title = "New", date = OffsetDateTime.now()))
        }

        val viewModel = get<LibraryViewModel>(LibraryViewModel::class.java)
        awaitMain { viewModel.shownIds() == listOf("new", "old") }
        assertEquals(listOf("new", "old"), viewModel.shownIds())

        // toggleFavoriteSelected acts on the current track, so "old" is set first, read from the
        // database through io.
        viewModel.setCurrentTrack(io { dao.getTrackById("old") })
        viewModel.toggleFavoriteSelected()
        // Each poll reads "old" from the database again on the worker until its favourite flag is
        // stored.
        awaitMain { io { dao.getTrackById("old") }.isFavorite }
        viewModel.setFavoriteFilter(true)
        // The filter state must hold the favourite flag before apply, or apply would use the
        // earlier filter.
        awaitMain { viewModel.getFilterState().value?.isFavorite == true }
        viewModel.onApplyFilterClicked()
        // With the favourite filter applied only "old" is shown.
        awaitMain { viewModel.shownIds() == listOf("old") }
        assertEquals(listOf("old"), viewModel.shownIds())

        // Deletes the current track "old". The favourite filter then matches nothing, so the state
        // turns Empty and shownIds gives null while "new" stays in the database.
        viewModel.onDeleteConfirmed()
        awaitMain { viewModel.shownIds() == null }
        assertEquals(listOf("new"), io { dao.observeAllTracks().blockingFirst() }.map { it.trackId })
        assertEquals(ItemListState.Empty::class, viewModel.getUiStateLive().value!!::class)
    }
}
