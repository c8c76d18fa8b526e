package app.trackdetails.screen

import android.Manifest
import androidx.databinding.DataBindingUtil
import app.audio.model.CysaFen
import app.audio.model.Track
import app.audio.model.TrackTweaks
import app.databinding.MainPlayerBinding
import app.navigation2.Navigator
import app.startup.SessionsApplication
import app.startup.idleMain
import app.startup.launchMainScreen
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
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages): the app sets its time zone rules once per class loader.
@Config(application = SessionsApplication::class, instrumentedPackages = ["app.trackdetails.screen"])
class TrackDetailsScreenTest {
    private val worker = Executors.newSingleThreadExecutor()

    private fun <T> io(block: () -> T): T = worker.submit(block).get()

    @After
    fun tearDown() {
        stopKoin()
        worker.shutdown()
    }

    // Robolectric gives the panel area no size; the list is laid out so its items exist.
    private fun layOut(list: android.view.View) {
        val spec = android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY)
        list.measure(spec, spec)
        list.layout(0, 0, 1080, 1080)
    }

    @Test
    fun aTrackOpenedAsTheLibraryOpensItShowsTheDetailsScreenAndAStyleChosenAndSavedIsStored() {
        val activity = launchMainScreen(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val dao = GlobalContext.get().get<AbstractTrackDao>()
        val track = Track(trackId = "t", creationSessionId = "s1", title = "Take", durationUs = 10_000_000,
            trackTweaks = TrackTweaks(tweak = CysaFen()))
        io { dao.insertTrack(track) }

        // As the library does for a tapped track.
        GlobalContext.get().get<Navigator>().openTrackPlayer(track, IntArray(2), 0, false)
        idleMain()
        val details = activity.supportFragmentManager.findFragmentById(R.id.sessions_fragment_container)
        assertTrue(details is TrackDetailsFragment)
        val binding = DataBindingUtil.getBinding<MainPlayerBinding>(details!!.requireView())!!
        // Its player and the container its sound tool panels are swapped into.
        assertEquals(R.id.tweakContainer, binding.tweakContainer.id)
        assertTrue(binding.trackDetailsPlayer.isAttachedToWindow)
        val vm = app.fragment.BindingFragment::class.java.getDeclaredField("viewModel").apply { isAccessible = true }.get(details) as app.trackdetails.TrackDetailsViewModel
        // The tool list, as the player's collapse opens it.
        vm.hideTopBar()
        idleMain()
        val panels = binding.tweakContainer!!
        val tools = panels.getChildAt(0).findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerList)
        layOut(tools!!)
        tools.getChildAt(0).performClick()
        idleMain()
        val styles = panels.getChildAt(0).findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.styleList)
        layOut(styles!!)
        styles.getChildAt(1).performClick()
        idleMain()
        DataBindingUtil.getBinding<app.databinding.TrackStyleBinding>(panels.getChildAt(0))!!.badgeImage.performClick()
        idleMain()
        Thread.sleep(500)
        idleMain()
        // The second style, then the style panel's done: the stored track carries the style.
        val stored = io { dao.getTrackByIdSafely("t").trackTweaks!!.tweak!! }
        org.junit.Assert.assertNotEquals(CysaFen().profile, stored.profile)
    }
}
