/*
 * Exercises saving tracks to the device through the export activities, with every app Koin module
 * started and the startup provider run. Two tests drive the LanviNor confirmation popup that
 * Ap3ExportToDeviceActivity shows when saving to the user's folder is on. The other two back the
 * picked folder with FolderDocumentsProvider and wait until the track files written to
 * TrackStorage appear copied into its directory. Tracks are inserted and their files written on a
 * separate thread, and each wait polls the main looper through awaitMain.
 */
package com.zalsalin.ap3.share

import android.app.Activity
import android.content.Intent
import android.provider.DocumentsContract
import app.audio.model.Track
import app.startup.awaitMain
import app.startup.idleMain
import app.storage3.TrackStorage
import app.track.dao.AbstractTrackDao
import java.io.File
import java.util.concurrent.Executors
import org.threeten.bp.OffsetDateTime
import android.net.Uri
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.startup.InitializationProvider
import app.analytics.analyticsModule
import app.di5.appModule
import app.billing.billingModule
import app.camera.di.cameraModule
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
import app.track.dao.ExportPrefs
import com.zalsalin.sessions.R
import lanvinor.ShareLanviNorFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

@RunWith(RobolectricTestRunner::class)
class SaveToDeviceTest {

    @After
    fun tearDown() {
        // Stops the context each test started, so the next startApp can start one again.
        stopKoin()
    }

    private val app = RuntimeEnvironment.getApplication()

    private fun startApp() {
        // The app's modules, as the app starts them (a second full app start in one test run
        // is not possible).
        startKoin {
            androidContext(app)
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
        // Run after startKoin, so the startup initializers find the modules already registered.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
    }

    @Test
    fun saveToDeviceAsksWhereToSaveAndCancellingLeaves() {
        startApp()
        // Saving to a folder of the user's is on, but no folder is set yet.
        GlobalContext.get().get<ExportPrefs>().setExportToUserDirectoryEnabled(true)
        // setup() takes the activity through create, start and resume before the popup is looked
        // for.
        val activity = Robolectric.buildActivity(Ap3ExportToDeviceActivity::class.java, oneTrackIntent()).setup().get()

        // A lambda, so each call looks the popup up afresh; it gives null once the popup is gone.
        val popup = { activity.supportFragmentManager.fragments.filterIsInstance<ShareLanviNorFragment>().firstOrNull() }
        awaitMain { popup()?.view != null }
        val title = popup()!!.requireView().requireViewById<TextView>(R.id.dialog_title)
        assertEquals(app.getString(R.string.share_confirmation_title), title.text.toString())

        // Cancelling the dialog itself, without a button, must end the activity.
        popup()!!.requireDialog().cancel()
        awaitMain { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun doNotShowAgainTurnsOffTheQuestionAndKeepsTheUsersFolderOn() {
        startApp()
        val prefs = GlobalContext.get().get<ExportPrefs>()
        prefs.setExportToUserDirectoryEnabled(true)
        val activity = Robolectric.buildActivity(Ap3ExportToDeviceActivity::class.java, oneTrackIntent()).setup().get()

        val popup = { activity.supportFragmentManager.fragments.filterIsInstance<ShareLanviNorFragment>().firstOrNull() }
        awaitMain { popup()?.view != null }
        // Ticks do not show again, then presses the negative button: the popup flag must go off
        // while the user-folder setting stays on.
        popup()!!.requireView().requireViewById<CheckBox>(R.id.do_not_show_again).performClick()
        idleMain()
        popup()!!.requireView().requireViewById<Button>(R.id.negative_button).performClick()
        awaitMain { popup() == null }
        assertFalse(prefs.isShowLanviNorPopup())
        assertTrue(prefs.isExportToUserDirectoryEnabled())
    }

    /**
     * One export of track-1 as AUDIO from LIBRARY, with a single stream URI under the app's file
     * provider.
     */
    private fun oneTrackIntent() = Intent(app, Ap3ExportToDeviceActivity::class.java)
        .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.zalsalin.sessions.fileprovider/export/track.m4a"))
        .putStringArrayListExtra("android.intent.extra.TRACK_ID", arrayListOf("track-1"))
        .putExtra("android.intent.extra.TRACK_EXPORT_FORMAT", "AUDIO")
        .putExtra("android.intent.extra.TRACK_ACTION_SOURCE", "LIBRARY")

    @Test
    fun savingSeveralTracksCopiesEachIntoThePickedFolder() {
        startApp()
        // A clean folder for each test under the cache directory, handed to the provider before it
        // is created under its authority.
        val folder = File(app.cacheDir, "picked").apply { deleteRecursively(); mkdirs() }
        FolderDocumentsProvider.folder = folder
        // Registers the provider under AUTHORITY, so content URIs of that authority reach it.
        Robolectric.buildContentProvider(FolderDocumentsProvider::class.java).create(FolderDocumentsProvider.AUTHORITY)
        val dao = GlobalContext.get().get<AbstractTrackDao>()
        val storage = GlobalContext.get().get<TrackStorage>()
        // Each track has distinct contents, so the copies can be matched to their sources after
        // sorting.
        val contents = mapOf("t1" to "first take", "t2" to "second take")
        Executors.newSingleThreadExecutor().submit {
            contents.forEach { (id, text) ->
                dao.insertTrack(Track(trackId = id, creationSessionId = "s1", title = id, inputAudioPath = "$id.wav",
                    outputPath = "$id.m4a", date = OffsetDateTime.now(), durationUs = 1_000_000))
                // The file at outputPath is the one copied out; its parent directory may not exist
                // yet.
                storage.getTrackFile(id, "$id.m4a").apply { parentFile?.mkdirs() }.writeText(text)
            }
        }.get()
        // EXTRA_STREAM carries a list of two URIs here, in the same order as the track ids.
        val intent = Intent(app, Ap3ExportToDeviceActivity::class.java)
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayListOf(Uri.parse("content://com.zalsalin.sessions.fileprovider/export/t1.m4a"),
                Uri.parse("content://com.zalsalin.sessions.fileprovider/export/t2.m4a")))
            .putStringArrayListExtra("android.intent.extra.TRACK_ID", arrayListOf("t1", "t2"))
            .putExtra("android.intent.extra.TRACK_EXPORT_FORMAT", "AUDIO")
            .putExtra("android.intent.extra.TRACK_ACTION_SOURCE", "LIBRARY")
        val activity = Robolectric.buildActivity(Ap3ExportToDeviceActivity::class.java, intent).setup().get()

        // Several tracks always ask for a folder; the picker answers with the provider's folder.
        awaitMain { shadowOf(activity).peekNextStartedActivityForResult() != null }
        // nextStartedActivityForResult takes the request off the queue; peek only looked at it.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.action)
        // Answers RESULT_OK with the tree URI of "root" as the picked folder.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().setData(DocumentsContract.buildTreeDocumentUri(FolderDocumentsProvider.AUTHORITY, "root")))

        // Copies are compared by content after sorting; their file names and listing order are not
        // checked.
        val copied = { folder.listFiles().orEmpty().map { it.readText() }.sorted() }
        // Done once the folder holds exactly "first take" and "second take" and nothing else.
        awaitMain { copied() == contents.values.sorted() }
        assertEquals(contents.values.sorted(), copied())
    }

    @Test
    fun theChoosersSaveLosslessEntrySavesTheTrackIntoTheExportFolder() {
        startApp()
        val folder = File(app.cacheDir, "lossless").apply { deleteRecursively(); mkdirs() }
        FolderDocumentsProvider.folder = folder
        Robolectric.buildContentProvider(FolderDocumentsProvider::class.java).create(FolderDocumentsProvider.AUTHORITY)
        // Saving to the user's folder is on, and the folder is already set to the provider's root
        // tree.
        GlobalContext.get().get<ExportPrefs>().apply {
            setExportToUserDirectoryEnabled(true)
            setAudioDirectoryPath(DocumentsContract.buildTreeDocumentUri(FolderDocumentsProvider.AUTHORITY, "root").toString())
        }
        Executors.newSingleThreadExecutor().submit {
            GlobalContext.get().get<AbstractTrackDao>().insertTrack(Track(trackId = "t1", creationSessionId = "s1", title = "t1",
                inputAudioPath = "t1.wav", outputPath = "t1.wav", date = OffsetDateTime.now(), durationUs = 1_000_000, isLossless = true))
            GlobalContext.get().get<TrackStorage>().getTrackFile("t1", "t1.wav").apply { parentFile?.mkdirs() }.writeText("lossless take")
        }.get()
        // The share intent as the lossless share hands it to the system chooser.
        val share = Intent(Intent.ACTION_SEND).setType("audio/*")
            .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.zalsalin.sessions.fileprovider/export/t1.wav"))
            .putStringArrayListExtra("android.intent.extra.TRACK_ID", arrayListOf("t1"))
            .putExtra("android.intent.extra.TRACK_EXPORT_FORMAT", "LOSSLESS_AUDIO")
            .putExtra("android.intent.extra.TRACK_ACTION_SOURCE", "LIBRARY")
        // Resolves the share the way a chooser would: the manifest must list
        // ExportLosslessToDeviceActivity for an audio ACTION_SEND, and single throws unless
        // exactly one entry has that name.
        val entry = app.packageManager.queryIntentActivities(share, 0)
            .single { it.activityInfo.name == ExportLosslessToDeviceActivity::class.java.name }
        // setClassName makes the intent explicit for the entry found.
        Robolectric.buildActivity(ExportLosslessToDeviceActivity::class.java, share.setClassName(app, entry.activityInfo.name)).setup()

        val saved = { folder.listFiles().orEmpty().map { it.readText() } }
        // Exactly one file, holding the lossless content, must appear in the folder.
        awaitMain { saved() == listOf("lossless take") }
        assertEquals(listOf("lossless take"), saved())
    }
}
