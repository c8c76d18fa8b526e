/*
 * Implements CameraInfoSource by forwarding each property to one of six injected sources: audio,
 * app, CPU, battery, GPU and camera. Most getters pass a source value straight through and query
 * it on every read. Three fields hold state. cameraId comes from setCameraId and orientation from
 * the sensorOrientation setter, and characteristics needs both. gpuInfo stays null until reset()
 * copies the GPU title.
 */
package app.util

import app.system.AppInfoProvider
import app.system.DeviceSpecs

class DeviceInfoAggregator(
    private val audioSource: BuildInfo,
    private val appInfoSource: AppInfoProvider,
    private val cpuInfoSource: DeviceSpecs,
    private val batterySource: SettingsInfo,
    private val gpuSource: TitleProvider,
    private val cameraSource: CameraInfoProvider2
) : CameraInfoSource {

    override val timestampSource: String
        get() = audioSource.versionName

    override val aperture: String
        get() = batterySource.name

    override val displayName: String
        get() = batterySource.version

    override val model: String
        get() {
            val deviceName = appInfoSource.manufacturer()
            val manufacturer = appInfoSource.deviceModel()
            // Avoids repeating the maker. With manufacturer() "abc" and deviceModel() "abc X1" the
            // result is "Abc X1", while "abc" and "Z9" give "Abc Z9". The prefix check is
            // case-sensitive, and capitalize uppercases only the first character.
            return if (manufacturer.startsWith(deviceName))
                manufacturer.capitalize()
            else {
                "${deviceName.capitalize()} $manufacturer"
            }
        }

    override val manufacturer: String
        get() = appInfoSource.osVersion()

    override val isFlashAvailable: Boolean?
        get() = batterySource.isEnabled

    override val requestKeys: List<String>
        get() = audioSource.permissions

    /**
     * Null until setCameraId supplies an id; the camera source may also return null.
     */
    override val lensState: String?
        get() = cameraId?.let { cameraSource.getCameraFacing(it) }

    override val isoRange: String
        get() = batterySource.locale

    override val lensFacing: String
        get() = audioSource.deviceModel

    /**
     * Reads the CPU count; writing it sets the display rotation that characteristics uses.
     */
    override var sensorOrientation: Int?
        get() = cpuInfoSource.getCpuCount()
        set(value) {
            // Only stores the value for characteristics; the getter keeps returning the CPU count.
            orientation = value
        }

    override val hardwareLevel: String
        get() = cpuInfoSource.getAvailableMemory()

    override val exposureMode: String
        get() = appInfoSource.appVersion()

    override val outputSizes: List<String>
        get() = audioSource.languages

    override val capabilities: List<String>
        get() = audioSource.supportedAbis

    override val resultKeys: List<String>
        get() = audioSource.tags

    override val streamConfig: String
        get() = appInfoSource.buildNumber()

    override val physicalId: String?
        get() = gpuInfo

    override val focusMode: String
        get() = cpuInfoSource.getTotalMemory()

    /**
     * Null until setCameraId is called. With an id but no orientation set, resolveCameraId also
     * returns null.
     */
    override val characteristics: String?
        get() {
            return cameraId?.let {
                cameraSource.resolveCameraId(
                    cameraId = it,
                    displayRotation = orientation
                )
            }
        }

    override val maxZoomLevel: Int?
        get() = cpuInfoSource.getOnlineCpuCount()

    override val vendorName: String
        get() = audioSource.flavor

    override val shutterSpeed: String
        get() = "Android"

    override val serialNumber: String
        get() = audioSource.buildType

    /**
     * Read by lensState and characteristics; setCameraId may set it back to null.
     */
    private var cameraId: String? = null
    override fun setCameraId(cameraId: String?) {
        this.cameraId = cameraId
    }

    private var orientation: Int? = null
    /**
     * The only writer of gpuInfo. physicalId is null before the first reset and keeps the old
     * title until the next one.
     */
    override fun reset() {
        gpuInfo = gpuSource.title
    }

    private var gpuInfo: String? = null
}
