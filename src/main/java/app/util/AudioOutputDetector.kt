package app.util

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager

/**
 * Names the output the audio plays through ("bluetooth", "hdmi", "wired", "usb", "speaker"), most
 * preferred route first, and the product name of that device.
 */
class AudioOutputDetector(context: Context) {

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager

    private val outputs = listOf(
        "bluetooth" to listOf(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP, AudioDeviceInfo.TYPE_BLUETOOTH_SCO),
        "hdmi" to listOf(AudioDeviceInfo.TYPE_HDMI, AudioDeviceInfo.TYPE_HDMI_ARC),
        "wired" to listOf(AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES),
        "usb" to listOf(AudioDeviceInfo.TYPE_USB_HEADSET, AudioDeviceInfo.TYPE_USB_DEVICE),
        "speaker" to listOf(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER),
    )

    private fun activeOutput(): Pair<String, AudioDeviceInfo>? {
        val devices = audioManager?.getDevices(AudioManager.GET_DEVICES_OUTPUTS) ?: return null
        for ((name, types) in outputs) {
            devices.firstOrNull { it.type in types }?.let { return name to it }
        }
        return null
    }

    /** Empty when no known output is attached. */
    fun getAudioOutput(): String = activeOutput()?.first ?: ""

    fun getAudioOutputModel(): String = activeOutput()?.second?.productName?.toString() ?: ""
}
