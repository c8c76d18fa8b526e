/*
 * Publishes which microphone is currently recording as LiveData. startMonitoring registers two
 * AudioManager callbacks, and stopMonitoring must unregister the same two. A
 * recording-configuration change maps the device from the first config it receives. A device being
 * added or removed re-reads the active recording configurations instead, because device lists
 * don't say which device is recording. mapDevice reports USB and Bluetooth SCO headsets as
 * EXTERNAL with their product name, wired headsets as EXTERNAL with an empty name, and anything
 * else, including no device at all, as BOTTOM with a name built from manufacturer and model.
 */
package app.util

import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.AudioRecordingConfiguration
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.system.AppInfoProvider

class MicrophoneMonitor(
    private val audioManager: AudioManager,
    private val appInfoProvider: AppInfoProvider
) {
    /**
     * Holds no value until the first callback fires; postValue lets the callbacks publish from any
     * thread, and several posts made before delivery collapse into the last one.
     */
    private val deviceLiveData = MutableLiveData<MicrophoneData>()
    
    private val recordingCallback = object : AudioManager.AudioRecordingCallback() {
        override fun onRecordingConfigChanged(configs: List<AudioRecordingConfiguration>?) {
            super.onRecordingConfigChanged(configs)
            // Only the first configuration is used; a null or empty list gives a null device,
            // which mapDevice reports as the built-in microphone.
            val audioDevice = configs?.getOrNull(0)?.audioDevice
            deviceLiveData.postValue(mapDevice(audioDevice))
        }
    }
    
    private val deviceCallback = object : AudioDeviceCallback() {
        override fun onAudioDevicesAdded(addedDevices: Array<AudioDeviceInfo>?) {
            super.onAudioDevicesAdded(addedDevices)
            refreshCurrentDevice()
        }
        
        override fun onAudioDevicesRemoved(removedDevices: Array<AudioDeviceInfo>?) {
            super.onAudioDevicesRemoved(removedDevices)
            refreshCurrentDevice()
        }
    }
    
    fun getDevice(): LiveData<MicrophoneData> = deviceLiveData
    
    private fun refreshCurrentDevice() {
        val device = audioManager.activeRecordingConfigurations.getOrNull(0)?.audioDevice
        deviceLiveData.postValue(mapDevice(device))
    }
    
    @Suppress("DEPRECATION")
    private fun buildDeviceName(): String {
        val prefix = appInfoProvider.manufacturer()
        val suffix = appInfoProvider.deviceModel()
        // The prefix check is case-sensitive and capitalize only upper-cases the first char.
        // Manufacturer "google" with model "Pixel 7" gives "Google Pixel 7", and "samsung" with
        // "samsung X1" gives "Samsung X1".
        return if (suffix.startsWith(prefix)) {
            suffix.capitalize()
        } else {
            prefix.capitalize() + " " + suffix
        }
    }
    
    private fun mapDevice(inputAudioDeviceInfo: AudioDeviceInfo?): MicrophoneData {
        val device = inputAudioDeviceInfo ?: return MicrophoneData(
            deviceName = buildDeviceName(),
            type = MicrophoneType.BOTTOM
        )
        
        return when (device.type) {
            // Only these two types carry productName into the result; any other type, including
            // ones not listed here, maps to BOTTOM.
            AudioDeviceInfo.TYPE_USB_HEADSET,
            AudioDeviceInfo.TYPE_BLUETOOTH_SCO -> MicrophoneData(
                deviceName = device.productName.toString(),
                type = MicrophoneType.EXTERNAL
            )
            AudioDeviceInfo.TYPE_WIRED_HEADSET -> MicrophoneData(
                deviceName = "",
                type = MicrophoneType.EXTERNAL
            )
            else -> MicrophoneData(
                deviceName = buildDeviceName(),
                type = MicrophoneType.BOTTOM
            )
        }
    }
    
    fun startMonitoring() {
        audioManager.registerAudioRecordingCallback(recordingCallback, null)
        audioManager.registerAudioDeviceCallback(deviceCallback, null)
    }
    
    fun stopMonitoring() {
        audioManager.unregisterAudioRecordingCallback(recordingCallback)
        audioManager.unregisterAudioDeviceCallback(deviceCallback)
    }
}
