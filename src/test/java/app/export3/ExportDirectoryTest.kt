/*
 * Checks that export folders chosen per media type are stored and can be reset.
 * UpdateExportDirectoryUriUseCase sets an audio folder and a video folder, which PlaybackControls
 * exposes as videoUri and fallbackUri. Each chosen folder also ends up in the content resolver's
 * persisted URI permissions. Resetting the audio type puts musicUri back into videoUri and drops
 * the audio folder's permission, while the video folder is kept.
 */
package app.export3

import android.net.Uri
import app.data.storageBindings
import app.di.export.exportModule
import app.di5.appModule
import app.playback.PlaybackControls
import app.storage4.ScopeStorageManager
import kotlinx.coroutines.runBlocking
import media.source.MediaType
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

@RunWith(RobolectricTestRunner::class)
class ExportDirectoryTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Both folders are document-tree URIs of the kind a folder picker returns.
     */
    private val audioDir = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ARecordings")
    private val videoDir = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AClips")

    /**
     * Lists the URIs whose permissions the content resolver currently holds as persisted.
     */
    private fun persisted() = app.contentResolver.persistedUriPermissions.map { it.uri }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun chosenFoldersAreKeptPerTypeAndResetToTheDefaults() = runBlocking {
        startKoin {
            androidContext(app)
            modules(appModule, module { storageBindings() }, exportModule)
        }
        val update = get<UpdateExportDirectoryUriUseCase>(UpdateExportDirectoryUriUseCase::class.java)
        val folders = get<PlaybackControls>(PlaybackControls::class.java)
        val storage = get<ScopeStorageManager>(ScopeStorageManager::class.java)

        // Each call stores the folder for one media type.
        update(UpdateExportDirectoryUriUseCase.Input(audioDir, MediaType.AUDIO))
        update(UpdateExportDirectoryUriUseCase.Input(videoDir, MediaType.VIDEO))

        // The picker and the output files read the audio folder as videoUri, the video one as fallbackUri.
        assertEquals(audioDir, folders.videoUri)
        assertEquals(videoDir, folders.fallbackUri)
        // Both folders are persisted, listed in the order they were set.
        assertEquals(listOf(audioDir, videoDir), persisted())

        // Resetting touches only the audio type.
        get<ResetExportDirectoryUseCase>(ResetExportDirectoryUseCase::class.java)(MediaType.AUDIO)

        // The audio folder falls back to ScopeStorageManager's musicUri, and the video folder
        // stays as chosen.
        assertEquals(storage.musicUri, folders.videoUri)
        assertEquals(videoDir, folders.fallbackUri)
        // The audio folder's persisted permission is released, and only the video folder's
        // remains.
        assertEquals(listOf(videoDir), persisted())
    }
}
