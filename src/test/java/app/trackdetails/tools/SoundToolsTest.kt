/*
 * Opens a stored ten-second track in the details screen of the full app, taps the sound tools
 * button and then one tool in the tool list. Each test then works that tool's panel and checks
 * what the database holds after the panel's done button. openTool returns the panel container, and
 * each test takes its first child as the open panel and gets that panel's data binding.
 * Robolectric gives the panels no size, so lists are measured and laid out by hand before their
 * children are clicked. settle runs the main looper around a short sleep so saves on other threads
 * can finish.
 */
package app.trackdetails.tools

import android.Manifest
import android.view.View
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.audio.model.CysaFen
import app.audio.model.Track
import app.audio.model.TrackTweaks
import app.databinding.BoostAudioToolBinding
import app.databinding.MainPlayerBinding
import app.databinding.NoiseReductionAudioToolBinding
import app.databinding.TrackStyleBinding
import app.databinding.TrimTweakBinding
import app.navigation2.Navigator
import app.startup.SessionsApplication
import app.startup.idleMain
import app.startup.launchMainScreen
import app.track.dao.AbstractTrackDao
import app.trackdetails.TrackDetailsFragment
import com.zalsalin.sessions.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages): the app sets its time zone rules once per class loader.
@Config(application = SessionsApplication::class, instrumentedPackages = ["app.trackdetails.tools"])
class SoundToolsTest {
    private val worker = Executors.newSingleThreadExecutor()
    private val dao get() = GlobalContext.get().get<AbstractTrackDao>()

    /**
     * Database calls run on the worker and the caller waits for their result.
     */
    private fun <T> io(block: () -> T): T = worker.submit(block).get()

    @After
    fun tearDown() {
        stopKoin()
        worker.shutdown()
    }

    /**
     * Idles the looper, sleeps 300 ms for work on other threads, then idles again to run what that
     * work posted back.
     */
    private fun settle() {
        idleMain()
        Thread.sleep(300)
        idleMain()
    }

    // Robolectric gives the panel area no size; the list is laid out so its items exist.
    private fun layOut(list: View) {
        // An exact size of 1080 × 1080 gives the list room, so it lays out children that
        // getChildAt can return.
        val spec = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY)
        list.measure(spec, spec)
        list.layout(0, 0, 1080, 1080)
    }

    /** Opens a stored track as the library does and taps the sound tools button, then the tool at [index]. */
    private fun openTool(index: Int): View {
        val activity = launchMainScreen(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val track = Track(trackId = "t", creationSessionId = "s1", title = "Take", durationUs = 10_000_000,
            trackTweaks = TrackTweaks(tweak = CysaFen()))
        io { dao.insertTrack(track) }
        GlobalContext.get().get<Navigator>().openTrackPlayer(track, IntArray(2), 0, false)
        idleMain()
        val details = activity.supportFragmentManager.findFragmentById(R.id.sessions_fragment_container)
        assertTrue(details is TrackDetailsFragment)
        val binding = DataBindingUtil.getBinding<MainPlayerBinding>(details!!.requireView())!!
        // Its player and the container its sound tool panels are swapped into.
        assertEquals(R.id.tweakContainer, binding.tweakContainer.id)
        // Both checks confirm the details screen is inflated and its player attached before the
        // tools are opened.
        assertTrue(binding.trackDetailsPlayer.isAttachedToWindow)
        binding.root.findViewById<View>(R.id.soundToolsButton)!!.performClick()
        settle()
        val panels = binding.tweakContainer
        // The tool list is the RecyclerView inside the container's first child, which the sound
        // tools button put there.
        val tools = panels.getChildAt(0).findViewById<RecyclerView>(R.id.recyclerList)!!
        layOut(tools)
        // Index order as the tests here use it: 0 style, 1 boost, 2 noise reduction, 3 trim.
        tools.getChildAt(index).performClick()
        settle()
        return panels
    }

    @Test
    fun aStyleChosenInTheToolListAndSavedWithTheStylePanelsDoneIsStored() {
        val panels = openTool(0) as android.view.ViewGroup
        val styles = panels.getChildAt(0).findViewById<RecyclerView>(R.id.styleList)!!
        layOut(styles)
        // Child 1 is the second style, so the stored profile must differ from the default CysaFen
        // one.
        styles.getChildAt(1).performClick()
        settle()
        // The style panel's badge image serves as its done button.
        DataBindingUtil.getBinding<TrackStyleBinding>(panels.getChildAt(0))!!.badgeImage.performClick()
        settle()
        // The second style, then the style panel's done: the stored track carries the style.
        assertNotEquals(CysaFen().profile, io { dao.getTrackByIdSafely("t").trackTweaks!!.tweak!!.profile })
    }

    @Test
    fun theBoostSliderMovedAndDoneStoresTheBoostOnTheTrack() {
        val panel = openTool(1).let { (it as android.view.ViewGroup).getChildAt(0) }
        val boost = DataBindingUtil.getBinding<BoostAudioToolBinding>(panel)!!
        val slider = boost.boostTool.findViewById<SeekBar>(R.id.seekBar)!!
        // Moves the slider to the other end from where it sits, so the value always changes: 0
        // goes to max, anything else goes to 0.
        slider.progress = if (slider.progress == 0) slider.max else 0
        // iconCenter stores the boost here; the stored loudness must then differ from the default.
        boost.iconCenter.performClick()
        settle()
        assertNotEquals(CysaFen().loudnessDB, io { dao.getTrackByIdSafely("t").trackTweaks!!.tweak!!.loudnessDB })
    }

    @Test
    fun trimChosenInTheToolListOpensTheTrimPanelAndAReleasedHandleIsStoredWithDone() {
        val panel = openTool(3).let { (it as android.view.ViewGroup).getChildAt(0) }
        val trim = DataBindingUtil.getBinding<TrimTweakBinding>(panel)
        assertNotNull(trim)
        // startTime 2f is in seconds; the stored start is expected as 2_000_000 microseconds.
        trim!!.trimTweak.startTime = 2f
        // Calling onStopTrimming with true stands for a released handle, so the panel takes the
        // new start.
        trim.trimTweak.onStopTrimming!!.invoke(true)
        // rightIcon is the trim panel's done button.
        trim.rightIcon.performClick()
        settle()
        assertEquals(2_000_000L, io { dao.getTrackByIdSafely("t").trackTweaks!!.trimRange!!.startPositionUs })
    }

    @Test
    fun theNoiseReductionSliderMovedToZeroAndDoneStoresIntensityZero() {
        val panel = openTool(2).let { (it as android.view.ViewGroup).getChildAt(0) }
        val noise = DataBindingUtil.getBinding<NoiseReductionAudioToolBinding>(panel)!!
        // Setting progress in code reaches the seek bar's change listener with fromUser false.
        noise.noiseTool.findViewById<SeekBar>(R.id.noiseReductionSeekBar)!!.progress = 0
        // Its done button (the centre one is reset).
        noise.iconRight.performClick()
        settle()
        // A delta of 0f demands exactly zero.
        assertEquals(0f, io { dao.getTrackByIdSafely("t").trackTweaks!!.tweak!!.noiseReductionIntensity }, 0f)
    }
}
