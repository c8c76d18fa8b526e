/*
 * Drives the whole app from its main screen to the live stream noise reduction screen. The host
 * gets a back camera, the live carousel item is tapped twice, and the welcome popup is dismissed.
 * The soundcheck is opened from the live badge, and a take is faked as a WAV file plus a database
 * row before RECORDED is answered. The test then checks that the noise reduction player loads and
 * plays that take. Finally, Done must store the slider level, converted by ValueConverter, in
 * LiveStreamNoisePrefs and close back to the live screen.
 */
package app.livestream.noisereduction

import android.Manifest
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.audio5.AudioTweakMode
import app.container.MainContainerFragment
import app.container.RecordingSource
import app.databinding.generated.PlaybackControlsBinding
import app.databinding.generated.RecordingButtonBinding
import app.databinding.generated.StreamPreviewBinding
import app.livestream.LivestreamRecordFragment
import app.livestream.welcome.LivestreamWelcomeFragment
import app.startup.SessionsApplication
import app.startup.awaitClock
import app.startup.idleMain
import app.startup.launchMainScreen
import app.storage3.TrackStorage
import app.startup.writeWave
import app.track.dao.AbstractTrackDao
import app.audio.model.Track
import g3.setFragmentResult
import org.threeten.bp.OffsetDateTime
import soundcheck.RecordingOutcome
import app.track.dao.LiveStreamNoisePrefs
import app.ui.carousel.CarouselAdapter
import app.units.ValueConverter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCameraCharacteristics
import soundcheck.SoundcheckRecordFragment

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages): the app sets its time zone rules once per class loader.
@Config(application = SessionsApplication::class, instrumentedPackages = ["app.livestream.noisereduction"])
class LivestreamNoiseReductionScreenTest {

    @After
    fun tearDown() {
        // Clears the Koin context the application started, so the next test's application can
        // start its own.
        stopKoin()
    }

    @Test
    fun aRecordedSoundcheckOpensTheNoiseReductionScreenPlayingItsTakeAndDoneKeepsTheLevelAndCloses() {
        val app = RuntimeEnvironment.getApplication()
        // The host has a back camera, so the live screen offers its soundcheck.
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics().also {
            // Camera "0" is marked as facing back, which is the condition the live screen needs
            // before it offers a soundcheck.
            shadowOf(it).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        })
        val activity = launchMainScreen(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        // A lambda rather than a list, so each call reads the fragment list as it is at that
        // moment; the list changes as screens open and close.
        val fragments = { activity.supportFragmentManager.fragments }
        // single() fails unless the main container is the only top-level fragment right after
        // launch.
        val container = fragments().single() as MainContainerFragment
        val carousel = findCarousel(container.requireView())!!
        // Only the carousel's laid-out children are searched, each mapped to its adapter item;
        // first() throws if the live item is not among them.
        val liveItem = (0 until carousel.childCount).map(carousel::getChildAt).first {
            (carousel.adapter as CarouselAdapter<*>).getItem(carousel.getChildAdapterPosition(it)) == RecordingSource.RECORD_LIVE_STREAM
        }
        liveItem.performClick()
        // The first click selects the live item and idleMain lets that settle; the second click,
        // on the now-selected item, opens the live screen.
        idleMain()
        liveItem.performClick()
        awaitClock { fragments().any { it is LivestreamRecordFragment } }
        // The binding is taken as soon as the live fragment exists and is reused for the badge
        // below.
        val live = DataBindingUtil.getBinding<StreamPreviewBinding>(fragments().filterIsInstance<LivestreamRecordFragment>().single().requireView())!!
        awaitClock { fragments().any { it is LivestreamWelcomeFragment } }
        fragments().filterIsInstance<LivestreamWelcomeFragment>().single().dismiss()
        // The popup covers the live screen, so the badge is only tapped once the popup is gone.
        awaitClock { fragments().none { it is LivestreamWelcomeFragment } }

        // The soundcheck, opened from the live screen's button. Its take is a video, whose
        // encoder gets no camera frames on this host: the take is stored as the recorder leaves
        // it, and the screen answers RECORDED and goes back as it does once the recorder is done.
        awaitClock { live.liveBadge.visibility == View.VISIBLE }
        live.liveBadge.performClick()
        awaitClock { fragments().any { it is SoundcheckRecordFragment } }
        val soundcheck = fragments().filterIsInstance<SoundcheckRecordFragment>().single()
        val take = Track(trackId = "sc", creationSessionId = "s1", title = Track.soundcheckLabel(), date = OffsetDateTime.now(),
            inputAudioPath = "soundcheck.wav", durationUs = 2_000_000)
        // The WAV is written to the path TrackStorage gives for this take's id and input path,
        // which is where the player will look.
        writeWave(GlobalContext.get().get<TrackStorage>().getInputFile(take.trackId, take.inputAudioPath!!), 88_200)
        // The insert runs on its own thread, off the main thread, and join() makes sure the row
        // exists before RECORDED is sent.
        Thread { GlobalContext.get().get<AbstractTrackDao>().insertTrack(take) }.apply { start(); join() }
        soundcheck.setFragmentResult(RecordingOutcome.RECORDED)
        DataBindingUtil.getBinding<RecordingButtonBinding>(soundcheck.requireView())!!.viewModel!!.goBack()

        // The noise reduction screen opens over the live screen, its player prepared with the take.
        awaitClock { fragments().any { it is LivestreamNoiseReductionFragment } }
        val screen = fragments().filterIsInstance<LivestreamNoiseReductionFragment>().single()
        val binding = DataBindingUtil.getBinding<PlaybackControlsBinding>(screen.requireView())!!
        // The player is attached after the screen opens, so the test waits for it before reading
        // its media item.
        awaitClock { binding.noiseReductionPlayer.player != null }
        val player = binding.noiseReductionPlayer.player!!
        // The loaded item's URI must end in the take's file name, "soundcheck.wav".
        assertEquals(take.inputAudioPath, player.currentMediaItem!!.localConfiguration!!.uri.lastPathSegment)
        binding.playPauseButton.performClick()
        // The test waits for the view model to report playing before it checks the player itself.
        awaitClock { binding.viewModel!!.state.value.isPlaying }
        assertTrue(player.playWhenReady)

        // A new level on the slider is kept by Done, which closes the screen back to the live screen.
        binding.progressSlider.progressValue = 2
        // Setting progressValue must update the text label straight away.
        assertEquals("2", binding.sliderValueText.text.toString())
        binding.noiseReductionButton.performClick()
        awaitClock { fragments().none { it is LivestreamNoiseReductionFragment } }
        // The expected level comes from the same converter, taking slider value 2 in
        // NOISE_REDUCTION mode; the delta of 0 requires an exact match.
        val level = GlobalContext.get().get<ValueConverter>().toArtemisValue(2, AudioTweakMode.NOISE_REDUCTION)
        assertEquals(level, GlobalContext.get().get<LiveStreamNoisePrefs>().getNoiseReduction(), 0f)
        assertTrue(fragments().any { it is LivestreamRecordFragment })
    }

    /**
     * Depth-first search that returns the first RecyclerView with a CarouselAdapter, or null; a
     * RecyclerView with any other adapter is still searched as a ViewGroup.
     */
    private fun findCarousel(view: View): RecyclerView? = when {
        view is RecyclerView && view.adapter is CarouselAdapter<*> -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findCarousel(view.getChildAt(it)) }
        else -> null
    }
}
