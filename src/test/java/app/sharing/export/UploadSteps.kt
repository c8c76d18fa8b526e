package app.sharing.export

import android.Manifest
import android.content.DialogInterface
import android.media.MediaFormat
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.audio.model.CysaFen
import app.audio.model.Track
import app.audio.model.TrackTweaks
import app.container.MainContainerFragment
import app.library.header.LibraryHeaderFragment
import app.navigation2.Navigator
import app.recording.databinding.RecordingBinding2
import app.startup.SessionsBaseActivity
import app.startup.awaitClock
import app.startup.idleMain
import app.startup.launchMainScreen
import app.startup.writeWave
import app.storage3.TrackStorage
import app.track.dao.AbstractTrackDao
import app.ui.binding3.TooltipBinding
import com.zalsalin.ap3.share.progress.bulkexport.ShareBulkProgressFragment
import com.zalsalin.sessions.R
import com.zalsalin.sessions.common.navigation.dialog.container.AlertDialogFragment
import com.zalsalin.sessions.library.items.LibraryItemsFragment
import com.zalsalin.sessions.sharing.sharetodolby.internal.UploadSuccessfulDialogConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.util.DataSource
import org.threeten.bp.OffsetDateTime
import share.emailpopup.ShareToDolbyInitialPopupFragment
import share.option.ShareOptionFragment
import java.io.File
import java.util.concurrent.ExecutorService

/*
 * The steps of an in-app upload from the library, as a user takes them from the app's start, for
 * the upload's tests (each in a sandbox of its own).
 */

/**
 * From the app's start, a stored take "Song" (never exported; recorded [lossless] or not) and the
 * library opened from the video page: the library and the take's row.
 */
fun openLibraryWithTheTake(worker: ExecutorService, lossless: Boolean = false): Triple<SessionsBaseActivity, Fragment, View> {
    val activity = launchMainScreen(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    // The host reports no free space; an export asks for 150 MB.
    ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 1_000_000, 1_000_000, 1_000_000)
    val koin = GlobalContext.get()
    val input = writeWave(koin.get<TrackStorage>().getInputFile("t1", "Song.wav"), frames = 44100)
    // The host's media extractor knows a file only by the track it is given.
    ShadowMediaExtractor.addTrack(DataSource.toDataSource(input.path), MediaFormat.createAudioFormat("audio/raw", 44100, 2), input.readBytes())
    worker.submit { koin.get<AbstractTrackDao>().insertTrack(Track(trackId = "t1", creationSessionId = "s1", title = "Song",
        inputAudioPath = "Song.wav", date = OffsetDateTime.now(), durationUs = 1_000_000, isLossless = lossless,
        // A take keeps its analysis and tweak, which the upload's zip carries.
        trackTweaks = TrackTweaks(analysisData = ByteArray(16), tweak = CysaFen()))) }.get()
    val manager = activity.supportFragmentManager

    koin.get<Navigator>().getFragmentHost().showVideoRecording()
    idleMain()
    val container = manager.fragments.first { it is MainContainerFragment }
    val page = container.childFragmentManager.findFragmentById(R.id.recordingContainer)!!
    // The video page's notice that this device has no camera, left with back.
    manager.fragments.filterIsInstance<AlertDialogFragment>().forEach { it.requireDialog().cancel() }
    DataBindingUtil.getBinding<RecordingBinding2>(page.requireView())!!.pauseButton.performClick()
    idleMain()
    val library = manager.findFragmentById(R.id.sessions_fragment_container)!!
    val list = library.childFragmentManager.fragments.filterIsInstance<LibraryItemsFragment>().single().requireView() as RecyclerView
    // The example tracks, added at the start, may be listed above it.
    val row = { list.children.firstOrNull { ArrayList<View>().also { found -> it.findViewsWithText(found, "Song", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() } }
    awaitClock { row() != null }
    return Triple(activity, library, row()!!)
}

/** A long press selects the take's [row] in the [library]; the selection's share opens the bulk screen. */
fun shareTheSelectedTake(library: Fragment, row: View) {
    row.performLongClick()
    idleMain()
    val header = DataBindingUtil.getBinding<TooltipBinding>(
        library.childFragmentManager.fragments.filterIsInstance<LibraryHeaderFragment>().single().requireView())!!
    awaitClock { header.exportButton.visibility == View.VISIBLE }
    header.exportButton.performClick()
}

/** Taps the share sheet's "Upload and share a link"; the sheet closes. */
fun chooseUpload(activity: SessionsBaseActivity) = chooseInTheShareSheet(activity, R.string.share_upload_link)

/** Taps the share sheet's row labelled [labelRes]; the sheet closes. */
fun chooseInTheShareSheet(activity: SessionsBaseActivity, labelRes: Int) {
    val sheet = { activity.supportFragmentManager.findFragmentByTag(ShareOptionFragment::class.java.name) }
    awaitClock { sheet()?.view != null }
    val shown = sheet()!!
    val label = ArrayList<View>()
    shown.requireView().findViewsWithText(label, activity.getString(labelRes), View.FIND_VIEWS_WITH_TEXT)
    (label.single().parent as View).performClick()
    awaitClock { sheet() !== shown }
}

/**
 * In the upload's email popup a wrong email shows its error and a good one runs the zip export;
 * the export-complete popup's share uploads it, and the zip lands in the uploads folder.
 */
fun uploadForTheEnteredEmail(activity: SessionsBaseActivity) {
    val manager = activity.supportFragmentManager
    val popup = { manager.findFragmentByTag(ShareToDolbyInitialPopupFragment::class.java.name)?.view }
    awaitClock { popup() != null }
    popup()!!.requireViewById<EditText>(R.id.share_input_field).setText("not an email")
    idleMain()
    popup()!!.requireViewById<View>(R.id.share_input_confirm).performClick()
    awaitClock { popup()!!.requireViewById<View>(R.id.share_input_error).visibility == View.VISIBLE }
    assertEquals(View.VISIBLE, popup()!!.requireViewById<View>(R.id.share_input_error).visibility)
    popup()!!.requireViewById<EditText>(R.id.share_input_field).setText("me@example.com")
    idleMain()
    popup()!!.requireViewById<View>(R.id.share_input_confirm).performClick()

    // The export makes the zip; the complete popup's share goes on to the upload.
    shareFromTheExportCompletePopup(activity)
    val success = { manager.fragments.filterIsInstance<AlertDialogFragment>().any { dialog ->
        dialog.requireArguments().keySet().any { dialog.requireArguments().get(it) == UploadSuccessfulDialogConfig } } }
    awaitClock { success() }
    assertTrue(success())
    val uploads = File(activity.filesDir, "uploads").listFiles().orEmpty()
    assertEquals(1, uploads.size)
    assertTrue(uploads[0].name.endsWith("-me@example.com-Song.zip") && uploads[0].length() > 0)
    // The popup and the upload screen have closed over the bulk screen.
    assertTrue(manager.fragments.none { it is ShareToDolbyInitialPopupFragment || it is ShareToDolbySharingFragment })
    assertTrue(manager.findFragmentByTag(ShareBulkProgressFragment::class.java.name)!!.isVisible)
}

/** Once the export is done, taps the export-complete popup's share. */
fun shareFromTheExportCompletePopup(activity: SessionsBaseActivity) {
    val complete = { activity.supportFragmentManager.fragments.filterIsInstance<AlertDialogFragment>().singleOrNull { dialog ->
        dialog.requireArguments().keySet().any { dialog.requireArguments().get(it)?.javaClass?.simpleName == "ExportCompleteDialogConfig" } } }
    awaitClock { complete() != null }
    (complete()!!.requireDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
}
