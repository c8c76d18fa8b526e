package app.livestream

import android.Manifest
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.databinding.generated.StreamPreviewBinding
import app.databinding.generated.StreamTargetFormBinding
import app.livestream.rtmp.CustomRtmpStreamSettingsFragment
import app.navigation.AppNavigator
import app.navigation2.Navigator
import app.recording3.Recorder2
import app.share.model.StreamService
import app.startup.SessionsApplication
import app.container.MainContainerFragment
import app.container.RecordingSource
import app.startup.awaitClock
import app.startup.awaitMain
import app.startup.idleMain
import app.startup.launchMainScreen
import app.ui.carousel.CarouselAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zalsalin.sessions.common.navigation.dialog.container.AlertDialogFragment
import app.track.dao.RtmpPrefs
import com.zalsalin.sessions.R
import com.zalsalin.sessions.common.widget.morphingbutton.MorphingButtonState
import java.io.DataInputStream
import java.net.InetAddress
import java.net.ServerSocket
import livestream.usecase.StartLivestreamUseCaseTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The live screen opened by the navigator for the chosen platform: its record button starts the stream. */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = SessionsApplication::class,
    shadows = [StartLivestreamUseCaseTest.PassThroughEnhancement::class, StartLivestreamUseCaseTest.SurfaceInputCodec::class],
    instrumentedPackages = ["com.zalsalin.arosdk.platformwrapper", "app.livestream"],
)
class LivestreamRecordScreenTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun recordButtonOfTheCustomRtmpLiveScreenConnectsToTheSavedDestination() {
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            server.soTimeout = 30_000
            val koin = GlobalContext.get()
            koin.get<RtmpPrefs>().apply {
                setRtmpLink("rtmp://${server.inetAddress.hostAddress}:${server.localPort}/live/")
                setRtmpStreamKey("key123")
            }
            val capture = koin.get<Recorder2>().apply { start() }
            val navigator = koin.get<Navigator>() as AppNavigator
            val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
            controller.get().setTheme(R.style.BaseTheme)
            val activity = controller.setup().get()
            shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            activity.setContentView(FrameLayout(activity).apply { id = R.id.sessions_fragment_container })
            val observing = navigator.observeActivityChanges().subscribe { event -> event(activity) }

            navigator.navigateToLiveStreamingRecording(StreamService.CUSTOM_RTMP)
            shadowOf(Looper.getMainLooper()).idle()
            val screen = activity.supportFragmentManager.fragments.filterIsInstance<LivestreamRecordFragment>().single()
            val binding = requireNotNull(DataBindingUtil.getBinding<StreamPreviewBinding>(screen.requireView()))
            awaitMain { binding.viewModel?.state?.value?.morphingButtonState == MorphingButtonState.TextWithDescriptionState }
            binding.morphingButton.performClick()

            server.accept().use { socket ->
                assertEquals(3, DataInputStream(socket.getInputStream()).readByte().toInt()) // RTMP handshake
            }
            observing.dispose()
            capture.stop()
        }
    }

    @Test
    fun fromTheAppsStartAStartTheServerRefusesShowsTheFailureDialog() {
        // A port on this machine that nothing listens on: the stream's connection is refused.
        val loopback = InetAddress.getLoopbackAddress()
        val refusedPort = ServerSocket(0, 1, loopback).use { it.localPort }
        GlobalContext.get().get<RtmpPrefs>().apply {
            setRtmpLink("rtmp://${loopback.hostAddress}:$refusedPort/live/")
            setRtmpStreamKey("key123")
        }
        val activity = launchMainScreen(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val container = activity.supportFragmentManager.fragments.single() as MainContainerFragment
        val carousel = findCarousel(container.requireView())!!
        val liveItem = (0 until carousel.childCount).map(carousel::getChildAt).first {
            (carousel.adapter as CarouselAdapter<*>).getItem(carousel.getChildAdapterPosition(it)) == RecordingSource.RECORD_LIVE_STREAM
        }
        liveItem.performClick() // selects the live page
        idleMain()
        liveItem.performClick() // opens the live screen
        idleMain()
        val screen = activity.supportFragmentManager.fragments.filterIsInstance<LivestreamRecordFragment>().single()
        val live = requireNotNull(DataBindingUtil.getBinding<StreamPreviewBinding>(screen.requireView()))

        // No platform yet: the button opens the chooser, whose custom RTMP row picks the saved server.
        awaitMain { live.viewModel?.state?.value?.morphingButtonState == MorphingButtonState.LabeledTextState }
        live.morphingButton.performClick()
        awaitClock { activity.supportFragmentManager.fragments.any { it is livestream.platforms.LivestreamPlatformsFragment } }
        activity.supportFragmentManager.fragments.filterIsInstance<livestream.platforms.LivestreamPlatformsFragment>().single()
            .requireView().requireViewById<android.view.View>(R.id.firstPlatformItem).performClick()
        awaitClock { live.viewModel?.state?.value?.morphingButtonState == MorphingButtonState.TextWithDescriptionState }
        live.morphingButton.performClick()

        // The error goes through the crash reporter (Firebase initialized from the app's settings) to its dialog.
        awaitClock { activity.supportFragmentManager.fragments.any { it is AlertDialogFragment } }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<AlertDialogFragment>().single()
        val title = dialog.requireDialog().findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)
        assertEquals(activity.getString(R.string.genericFailureTitle), title?.text.toString())
    }

    @Test
    fun customRtmpSettingsOpenedFromTheLiveScreenSaveTheDestinationAndCloseOnDone() {
        val koin = GlobalContext.get()
        koin.get<RtmpPrefs>().apply {
            setRtmpLink("rtmp://old.example/live/")
            setRtmpStreamKey("old")
        }
        val navigator = koin.get<Navigator>() as AppNavigator
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.BaseTheme)
        val activity = controller.setup().get()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        activity.setContentView(FrameLayout(activity).apply { id = R.id.sessions_fragment_container })
        val observing = navigator.observeActivityChanges().subscribe { event -> event(activity) }
        navigator.navigateToLiveStreamingRecording(StreamService.CUSTOM_RTMP)
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.supportFragmentManager.fragments.filterIsInstance<LivestreamRecordFragment>().single()
        val live = requireNotNull(DataBindingUtil.getBinding<StreamPreviewBinding>(screen.requireView()))
        awaitMain { live.viewModel?.state?.value?.avatarVisible == true }

        live.avatar.performClick()
        awaitMain { activity.supportFragmentManager.fragments.any { it is CustomRtmpStreamSettingsFragment } }
        val settings = activity.supportFragmentManager.fragments.filterIsInstance<CustomRtmpStreamSettingsFragment>().single()
        val form = requireNotNull(DataBindingUtil.getBinding<StreamTargetFormBinding>(settings.requireView()))
        // The form's state is written off the main thread and bound back into the fields: each
        // edit waits for the state (and its rebind) before the next, as typing does.
        awaitMain { form.urlInput.text.toString() == "rtmp://old.example/live/" && form.nameInput.text.toString() == "old" }
        form.urlInput.setText("rtmp://stream.example/live")
        awaitMain { form.viewModel?.viewState?.value?.rtmpLink == "rtmp://stream.example/live" }
        form.nameInput.setText("key123")
        awaitMain { form.viewModel?.viewState?.value?.let { it.streamKey == "key123" && it.rtmpLink == "rtmp://stream.example/live" } == true }
        form.toolbar.requireViewById<android.view.View>(R.id.doneButton).performClick()
        awaitMain { activity.supportFragmentManager.fragments.none { it is CustomRtmpStreamSettingsFragment } }
        observing.dispose()

        val prefs = koin.get<RtmpPrefs>()
        assertEquals("rtmp://stream.example/live/" to "key123", prefs.getRtmpLink() to prefs.getRtmpStreamKey())
        assertTrue(activity.supportFragmentManager.fragments.none { it is CustomRtmpStreamSettingsFragment })
    }

    private fun findCarousel(view: android.view.View): RecyclerView? = when {
        view is RecyclerView && view.adapter is CarouselAdapter<*> -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findCarousel(view.getChildAt(it)) }
        else -> null
    }
}
