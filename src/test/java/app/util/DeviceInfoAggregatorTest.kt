/*
 * Builds a DeviceInfoAggregator from real providers over the Robolectric application and checks
 * how it names the device and describes a camera. Build fields and a camera are set through
 * Robolectric shadows before the aggregator is created. Camera facts are read only after
 * setCameraId picks a camera, and the orientation text follows whatever sensorOrientation is
 * assigned afterwards.
 */
package app.util

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.view.Surface
import app.device.DeviceInfoProvider
import app.system.DeviceSpecsImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowCameraCharacteristics

@RunWith(RobolectricTestRunner::class)
class DeviceInfoAggregatorTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun aggregator() = DeviceInfoAggregator(
        AudioInfoProvider(app),
        DeviceInfoProvider(),
        DeviceSpecsImpl(app),
        BatteryInfoProvider(app),
        GpuInfoProvider(app),
        CameraInfoProvider(app),
    )

    @Test
    fun recordedDeviceNameAndCameraFollowTheirSources() {
        // The maker is given in lower case; the expected model capitalizes it and joins it to the
        // model with a space.
        ShadowBuild.setManufacturer("maker")
        ShadowBuild.setModel("X1")
        // A back-facing camera with sensor orientation 90, registered under id "0".
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
        val info = aggregator()

        assertEquals("Maker X1", info.model)
        assertEquals(DeviceInfoProvider().appVersion(), info.exposureMode)
        // No camera is chosen yet, so lensState is null.
        assertNull(info.lensState)

        info.setCameraId("0")
        info.sensorOrientation = Surface.ROTATION_0
        // After choosing camera "0", ROTATION_0 is reported as "portrait" and ROTATION_90 as
        // "landscape".
        assertEquals("back", info.lensState)
        assertEquals("portrait", info.characteristics)
        info.sensorOrientation = Surface.ROTATION_90
        assertEquals("landscape", info.characteristics)
    }

    @Test
    fun modelAlreadyNamingItsMakerIsNotPrefixedTwice() {
        ShadowBuild.setManufacturer("maker")
        // The model already starts with the maker, so "maker X1" becomes "Maker X1" rather than
        // "Maker maker X1".
        ShadowBuild.setModel("maker X1")
        assertEquals("Maker X1", aggregator().model)
    }
}
