/*
 * Runs the whole app under Robolectric with its real Application class and opens a stored track in
 * the details screen through the Navigator, as the library would. It then checks the screen's
 * actions against the database and the player. openTrack writes a four-second wave file and a
 * matching track, launches the main screen with camera and audio permissions, lets startup settle,
 * opens the track and returns the details fragment's MainPlayerBinding. Database work goes through
 * io on a single worker thread, while dialog, chooseOption and until poll the main looper for
 * dialogs. tearDown empties the back stack and swaps in a blank fragment before Koin stops.
 */
package app.trackdetails.screen

import android.Manifest
import android.app.Dialog
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.audio.model.CysaFen
import app.audio.model.Track
import app.audio.model.TrackTweaks
import app.databinding.MainPlayerBinding
import app.navigation2.Navigator
import app.rename.RenameFragment
import app.startup.SessionsApplication
import app.startup.SessionsBaseActivity
import app.startup.awaitClock
import app.startup.awaitMain
import app.startup.idleMain
import app.startup.launchMainScreen
import app.startup.writeWave
import app.storage3.TrackStorage
import app.track.dao.AbstractTrackDao
import app.trackdetails.TrackDetailsFragment
import com.zalsalin.sessions.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages): the app sets its time zone rules once per class loader.
@Config(application = SessionsApplication::class, instrumentedPackages = ["app.trackdetails.screen"])
class TrackDetailsScreenTest {
    private val worker = Executors.newSingleThreadExecutor()
    /**
     * A getter, so each use resolves the DAO from whichever Koin context is running at that
     * moment.
     */
    private val dao get() = GlobalContext.get().get<AbstractTrackDao>()
    /**
     * Set by openTrack and read by tearDown, so every test must call openTrack before it ends.
     */
    private lateinit var activity: SessionsBaseActivity

    /**
     * Runs block on the worker and waits for its result; a failure inside comes back wrapped by
     * Future.get.
     */
    private fun <T> io(block: () -> T): T = worker.submit(block).get()

    @After
    fun tearDown() {
        // The screens close, so the details screen releases its player and its media session (ids are process-wide).
        activity.supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // Replacing the container's fragment also removes a details fragment that was never on the
        // back stack.
        activity.supportFragmentManager.beginTransaction().replace(R.id.sessions_fragment_container, androidx.fragment.app.Fragment()).commitNow()
        idleMain()
        stopKoin()
        worker.shutdown()
    }

    /** Starts the app, stores a track, "Take 4", and opens it as the library does. */
    private fun openTrack(): MainPlayerBinding {
        // durationUs 4_000_000 is four seconds, the length the seek check below takes three
        // quarters of.
        val audio = GlobalContext.get().get<TrackStorage>().getInputFile("t", "Take 4.wav").also { writeWave(it, 44100 * 4) }
        val track = Track(trackId = "t", creationSessionId = "s1", title = "Take 4", inputAudioPath = audio.name, durationUs = 4_000_000,
            trackTweaks = TrackTweaks(tweak = CysaFen()))
        activity = launchMainScreen(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // The start's own work settles first (it shows the main screen again once it is done).
        repeat(20) { idleMain(); Thread.sleep(50) }
        io { dao.insertTrack(track) }
        GlobalContext.get().get<Navigator>().openTrackPlayer(track, IntArray(2), 0, false)
        idleMain()
        val details = activity.supportFragmentManager.findFragmentByTag(TrackDetailsFragment::class.java.name) as TrackDetailsFragment
        return DataBindingUtil.getBinding(details.requireView())!!
    }

    /** The dialog shown last, once one other than [previous] shows. */
    private fun dialog(previous: Dialog? = null): AlertDialog {
        // The identity check lets a caller wait past the options dialog for the next one, such as
        // the delete confirmation.
        until { ShadowDialog.getLatestDialog().let { it != null && it !== previous && it.isShowing } }
        // Both the options and the confirmation are expected to be AlertDialogs; any other dialog
        // type fails this cast.
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /** Taps the more button and the options' item at [index]; answers the options. */
    private fun chooseOption(binding: MainPlayerBinding, index: Int): Dialog {
        binding.moreButton.performClick()
        idleMain()
        val options = dialog()
        // With a null view, the list's item click listener still gets the position and id, both
        // set to index.
        options.listView.performItemClick(null, index, index.toLong())
        idleMain()
        return options
    }

    /** Runs the main looper, the clock moving on, until [done] holds. */
    private fun until(done: () -> Boolean) {
        // 600 rounds with 10 ms sleeps stop after about six seconds and return without failing;
        // the caller's next step then fails instead.
        for (attempt in 0 until 600) {
            idleMain()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun theHeartStoresTheTrackAsFavourite() {
        val binding = openTrack()

        binding.favoriteButton.performClick()
        // The assertion after the wait reports the failure if the favourite flag never reached the
        // database.
        awaitMain { io { dao.getTrackById("t") }.isFavorite }
        assertTrue(io { dao.getTrackById("t") }.isFavorite)
    }

    @Test
    fun renameFromTheOptionsRenamesTheStoredTrack() {
        val binding = openTrack()

        // In the options list, item 0 is artwork, 1 is rename and 2 is delete, as the tests here
        // use them.
        chooseOption(binding, 1)
        val rename = activity.supportFragmentManager.findFragmentByTag(RenameFragment::class.java.name)!!
        val title = rename.requireView().findViewById<EditText>(R.id.rename_title_field)!!
        title.setText("Take 5")
        // IME_ACTION_DONE submits the field as the keyboard's done key would.
        title.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // Waits for any change of the stored title, then checks it is exactly the new one.
        awaitMain { io { dao.getTrackById("t") }.title != "Take 4" }

        assertEquals("Take 5", io { dao.getTrackById("t") }.title)
    }

    @Test
    fun artworkFromTheOptionsOpensTheAddVideoScreenForTheTrack() {
        val binding = openTrack()

        chooseOption(binding, 0)
        val addVideo = { activity.supportFragmentManager.findFragmentByTag(addvideo.AddVideoFragment::class.java.name) }
        awaitMain { addVideo() != null }
        // The add video screen receives the track id under the argument key
        // AddVideoFragment&TrackId_ARG.
        assertEquals("t", addVideo()!!.requireArguments().getString("AddVideoFragment&TrackId_ARG"))
    }

    @Test
    fun deleteFromTheOptionsConfirmedRemovesTheStoredTrack() {
        val binding = openTrack()

        val options = chooseOption(binding, 2)
        // dialog(options) waits for the dialog shown after the options, the confirmation, and
        // presses its positive button.
        dialog(options).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        awaitMain { io { dao.getAllTracks() }.none { it.trackId == "t" } }
        assertTrue(io { dao.getAllTracks() }.none { it.trackId == "t" })
    }

    @Test
    fun theHeaderShowsTheTracksName() {
        val binding = openTrack()

        // The header subtitle is filled in after the screen opens, so it is polled before the
        // assertion.
        awaitClock { binding.header!!.subtitle.text.toString() == "Take 4" }
        assertEquals("Take 4", binding.header!!.subtitle.text.toString())
        // The details fragment is still in the container, so showing the name did not navigate
        // away.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.sessions_fragment_container) is TrackDetailsFragment)
    }

    @Test
    fun playPlaysTheTracksFileAndTheSeekBarMovesThePlayer() {
        val binding = openTrack()
        val details = activity.supportFragmentManager.findFragmentById(R.id.sessions_fragment_container)!!
        // The player the screen's view model plays through (PlaybackController2 over the app's PlaybackController).
        val player = { listOf("viewModel", "repository", "artemisPlayer", "player").fold(details as Any?) { owner, name ->
            owner?.let { generateSequence<Class<*>>(it.javaClass) { c -> c.superclass }
                .firstNotNullOf { c -> c.declaredFields.firstOrNull { f -> f.name == name } }.apply { isAccessible = true }.get(it) } } as ExoPlayer? }
        // player() follows the fields viewModel, repository, artemisPlayer and player on each
        // call, searching each object's class and superclasses for the field. A null on the way
        // gives null, so this waits until the player exists; firstNotNullOf throws if a class
        // chain lacks the name.
        awaitClock { player() != null }
        // The media item must point at the wave file openTrack wrote, and the player must have
        // left STATE_IDLE.
        assertTrue(player()!!.currentMediaItem!!.localConfiguration!!.uri.path!!.endsWith("/Take 4.wav"))
        assertTrue(player()!!.playbackState != Player.STATE_IDLE)

        var played = false
        player()!!.addListener(object : Player.Listener {
            // Once any playing state is seen, played stays true, however short the playback was.
            override fun onIsPlayingChanged(isPlaying: Boolean) { played = played || isPlaying }
        })

        binding.trackDetailsPlayButton.performClick()
        // It plays to the end, where the app pauses it back at the start.
        awaitClock { played && !player()!!.playWhenReady }
        assertTrue(played)

        // A tap at three quarters of the seek bar moves the player three seconds into the four.
        val bar = binding.tweakSeekBar
        // x is the left padding plus 75% of the width between the paddings: on a 1080-wide bar
        // with 10 on each side, 10 + 1060 × 0.75 = 805.
        val x = bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * 0.75f
        val time = android.os.SystemClock.uptimeMillis()
        // A down and an up at the same spot and time make a tap; y is the bar's vertical middle.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { bar.dispatchTouchEvent(MotionEvent.obtain(time, time, it, x, bar.height / 2f, 0)) }
        idleMain()
        // Three quarters of the 4000 ms track is 3000 ms, with 50 ms allowed either way.
        assertEquals(3000.0, player()!!.currentPosition.toDouble(), 50.0)
    }
}
