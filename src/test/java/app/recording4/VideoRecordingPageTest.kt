/*
 * Tests the video recording page inside the full main screen. Showing it through the Navigator
 * must put a RecordingFragment bound with RecordingBinding2 in the container, and its record
 * button must start the recording controller and RaldeZoService. With a back and a front camera
 * registered, opening the page through the carousel must preview the front camera at 1920×1080.
 * The page's status icon must switch the preview to the rear camera. openVideoPageWithCameras
 * prepares the cameras and hands the preview a SurfaceTexture by hand, and awaitMain polls the
 * main looper for results that arrive off the main thread.
 */
package app.recording4

import android.Manifest
import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.params.StreamConfiguration
import android.hardware.camera2.params.StreamConfigurationMap
import android.util.Size
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.camera.core.CameraInfo
import app.camera.core.CameraType
import app.container.MainContainerFragment
import app.container.RecordingSource
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.ids2.RecordingController
import app.recording.databinding.RecordingBinding2
import app.navigation2.Navigator
import app.startup.SessionsApplication
import app.startup.idleMain
import app.startup.launchMainScreen
import app.ui.carousel.CarouselAdapter
import app.util.CameraInfoSource
import com.zalsalin.sessions.R
import com.zalsalin.sessions.artemis.raldezo.RaldeZoService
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

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages): the app sets its time zone rules once per class loader.
@Config(application = SessionsApplication::class, instrumentedPackages = ["app.recording4"])
class VideoRecordingPageTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theMainContainerShowsTheVideoPageAndItsRecordButtonStartsTheRecording() {
        val app = RuntimeEnvironment.getApplication()
        val activity = launchMainScreen(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // single() requires that the activity holds only the container.
        val container = activity.supportFragmentManager.fragments.single() as MainContainerFragment

        GlobalContext.get().get<Navigator>().getFragmentHost().showVideoRecording()
        idleMain()

        // The page lives in the container's child fragment manager.
        val page = container.childFragmentManager.findFragmentById(R.id.recordingContainer)
        assertTrue(page is RecordingFragment)
        // Its layout is bound through the app's data binding mapper.
        assertTrue(DataBindingUtil.getBinding<ViewDataBinding>(page!!.requireView()) is RecordingBinding2)
        val recordButton = container.requireView().requireViewById<android.view.View>(R.id.recordingButton)
        val recording = GlobalContext.get().get<RecordingController>()

        // Start: the page's view model has the controller start a video track in the recording service.
        recordButton.performClick()
        idleMain()
        // The controller reports recording right after the click and one idle, before the service
        // start is awaited.
        assertTrue(recording.isRecording())
        assertEquals(RaldeZoService::class.java.name, awaitMain { shadowOf(app).nextStartedService }.component!!.className)
    }

    @Test
    fun withABackAndAFrontCameraTheVideoPageStartsTheFrontCamerasPreview() {
        val binding = openVideoPageWithCameras()

        // The preview runs on the front camera, at the largest of its sizes the recording takes.
        val info = GlobalContext.get().get<CameraInfo>()
        // previewSize is null or zero-sized until the camera opens, so the test waits for a
        // positive width.
        awaitMain { info.previewSize?.takeIf { it.width > 0 } }
        // 1920×1080 is the larger of the two output sizes given to each camera.
        assertEquals(Size(1920, 1080), info.previewSize)
        assertEquals("front", GlobalContext.get().get<CameraInfoSource>().lensState)
        // The preview is available only because the helper gave it a SurfaceTexture.
        assertTrue(binding.cameraPreview.isAvailable)
    }

    @Test
    fun theCameraButtonSwitchesThePreviewToTheBackCamera() {
        val binding = openVideoPageWithCameras()
        val cameraInfo = GlobalContext.get().get<CameraInfoSource>()
        // Waits until a lens is reported, so the first camera is open before the switch tap.
        awaitMain { cameraInfo.lensState }

        // The status icon acts as the camera switch.
        binding.statusIcon.performClick()

        awaitMain { cameraInfo.lensState?.takeIf { it == "back" } }
        // After the switch, the camera type reads REAR.
        assertEquals(CameraType.REAR, GlobalContext.get().get<CameraInfo>().cameraType)
    }

    /**
     * Gives the host a back ("0") and a front ("1") camera, starts the app and taps the carousel's
     * video item. Robolectric's TextureView makes no surface: the test hands the page's preview
     * view one, as the display would once the view is drawn.
     */
    private fun openVideoPageWithCameras(): RecordingBinding2 {
        val app = RuntimeEnvironment.getApplication()
        val cameras = app.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        // The list order decides the ids: the index becomes the camera id.
        listOf(CameraCharacteristics.LENS_FACING_BACK, CameraCharacteristics.LENS_FACING_FRONT).forEachIndexed { id, facing ->
            val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
            shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing)
            // Output sizes in the encoder's format (IMPLEMENTATION_DEFINED).
            val sizes = arrayOf(StreamConfiguration(0x22, 1920, 1080, false), StreamConfiguration(0x22, 1280, 720, false))
            // Only the stream configurations are filled in, and the other tables are empty or
            // null.
            val map = StreamConfigurationMap(sizes, arrayOf(), arrayOf(), null, null, null, null, null, null, null, null, null, null, null, null, null, null, false)
            shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map)
            // Each camera is registered under its index as a string.
            shadowOf(cameras).addCamera(id.toString(), characteristics)
        }
        val activity = launchMainScreen(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // first rather than single, so other fragments beside the container don't break the
        // lookup.
        val container = activity.supportFragmentManager.fragments.first { it is MainContainerFragment }
        // The search covers only the carousel's laid-out children, so the RECORD_VIDEO item has to
        // be on screen to be tapped.
        val carousel = findCarousel(container.requireView())!!
        (0 until carousel.childCount).map(carousel::getChildAt).first {
            (carousel.adapter as CarouselAdapter<*>).getItem(carousel.getChildAdapterPosition(it)) == RecordingSource.RECORD_VIDEO
        }.performClick()
        // as? yields null until the container shows the recording page, which keeps awaitMain
        // polling.
        val page = awaitMain { container.childFragmentManager.findFragmentById(R.id.recordingContainer) as? RecordingFragment }
        val binding = DataBindingUtil.getBinding<RecordingBinding2>(page.requireView())!!
        // The page sets its texture listener only after its camera code is ready, so the test
        // waits for it.
        val listener = awaitMain { binding.cameraPreview.surfaceTextureListener }
        val texture = SurfaceTexture(0)
        binding.cameraPreview.setSurfaceTexture(texture)
        // Tells the page the surface exists, with the preview view's current size, as a drawn
        // display would.
        listener.onSurfaceTextureAvailable(texture, binding.cameraPreview.width, binding.cameraPreview.height)
        return binding
    }

    private fun findCarousel(view: View): RecyclerView? = when {
        // Searches depth first and returns the first RecyclerView whose adapter is a
        // CarouselAdapter, or null if there is none.
        view is RecyclerView && view.adapter is CarouselAdapter<*> -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findCarousel(view.getChildAt(it)) }
        else -> null
    }

    /** The track is written on a worker thread before the service starts: waits up to 30 s. */
    private fun <T> awaitMain(read: () -> T?): T {
        // 600 rounds with a 50 ms sleep make 30 s. If nothing non-null arrives, the helper throws.
        repeat(600) {
            idleMain()
            read()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("nothing arrived in 30 s")
    }
}
