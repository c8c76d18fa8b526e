/*
 * Registers one front-facing camera with Robolectric's camera manager and starts Koin with only
 * cameraModule. The test then checks that the camera listing reports it as FRONT. Opening it
 * through CameraStateSource emits an Opened state holding a Camera2 whose device id is "1". A
 * simulated disconnect then makes the same stream emit Closed. The states are collected with an Rx
 * TestObserver and awaited by count, since they arrive asynchronously.
 */
package app.camera.di

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import app.camera.core.CameraState
import app.camera.core.CameraType
import app.camera3.Camera2
import app.camera3.CameraStateSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import app.camera3.CameraState as DeviceState

@RunWith(RobolectricTestRunner::class)
class CameraModuleTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The same CameraManager instance is both shadowed here and used by the app code, so the
     * camera added in setUp is the one the module sees.
     */
    private val cameraManager = app.getSystemService(CameraManager::class.java)

    @Before
    fun setUp() {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
        // The camera must be registered before Koin starts, so the module finds it when it lists
        // cameras.
        shadowOf(cameraManager).addCamera("1", characteristics)
        startKoin {
            androidContext(app)
            modules(cameraModule)
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun frontCameraOpensAndDisconnectReportsItClosed() {
        // single() fails unless exactly one camera is listed, which proves that the one added
        // camera is the only one seen.
        val front = get<CameraState>(CameraState::class.java).getCameras().single()
        assertEquals(CameraType.FRONT, front.cameraType)

        val lifecycle = get<CameraStateSource>(CameraStateSource::class.java)
        // The TestObserver subscribes before the camera is opened, so no state is missed.
        val states = lifecycle.observeState().map { it.state }.test()
        lifecycle.onCameraOpened(front)
        // awaitCount blocks until the first state arrives or its default timeout passes.
        states.awaitCount(1)
        val opened = states.values()[0] as DeviceState.Opened
        // The id "1" matches the id under which the camera was added in setUp.
        assertEquals("1", (opened.camera as Camera2).device?.id)

        // Makes the shadow camera manager report a disconnect on the opened device.
        shadowOf(cameraManager).triggerDisconnect()
        states.awaitCount(2)
        // The second state must be Closed, coming after Opened in the same stream.
        assertTrue(states.values()[1] is DeviceState.Closed)
    }
}
