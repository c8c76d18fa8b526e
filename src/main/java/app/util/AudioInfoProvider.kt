/*
 * Reports the phone's audio routing through the BuildInfo properties. Some properties name the
 * current input or output device as a coarse category such as "usb" or "bluetooth". Others give a
 * readable label. Some list every connected input or output, and versionCode gives the music
 * volume as a percentage. For single-device properties, an active device is used first: the first
 * active recording for inputs, or the A2DP, communication or SCO route for outputs. Otherwise the
 * highest-ranked connected device from inputTypes or outputTypes is used. Every read queries
 * AudioManager again, and nothing is cached.
 */
package app.util

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.AudioRecordingConfiguration
import android.os.Build

class AudioInfoProvider(private val context: Context) : BuildInfo {

    /**
     * Null when the service lookup yields no AudioManager. Every getter then returns "other",
     * "unknown", an empty list or 0 instead of querying devices.
     */
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager

    // Output device types in order of preference, most preferred first
    private val outputTypes: List<Int> = buildList {
        // Only the order matters. firstByPriority walks this list and returns the first type any
        // connected output has, so Bluetooth outranks wired, which outranks the built-in speaker.
        add(AudioDeviceInfo.TYPE_BLUETOOTH_SCO)
        add(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP)
        add(AudioDeviceInfo.TYPE_WIRED_HEADSET)
        add(AudioDeviceInfo.TYPE_WIRED_HEADPHONES)
        add(AudioDeviceInfo.TYPE_USB_HEADSET)
        add(AudioDeviceInfo.TYPE_USB_DEVICE)
        add(AudioDeviceInfo.TYPE_HDMI)
        add(AudioDeviceInfo.TYPE_HDMI_ARC)
        add(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE)
        add(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER)
        // TYPE_BUILTIN_SPEAKER_SAFE is ranked only on Android 11 (R) and later. On older releases
        // it is not in the list, so firstByPriority never picks it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            add(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER_SAFE)
        }
    }

    // Input device types in order of preference, most preferred first
    private val inputTypes: List<Int> = listOf(
        AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
        AudioDeviceInfo.TYPE_WIRED_HEADSET,
        AudioDeviceInfo.TYPE_USB_HEADSET,
        AudioDeviceInfo.TYPE_USB_DEVICE,
        AudioDeviceInfo.TYPE_BUILTIN_MIC,
        AudioDeviceInfo.TYPE_TELEPHONY,
        AudioDeviceInfo.TYPE_REMOTE_SUBMIX
    )

    // --- Per-device helpers ---

    private fun inputTypeName(type: Int): String = when (type) {
        // Maps an input type to a coarse category. The built-in mic and remote submix both report
        // "internal", and any unlisted type reports "other".
        AudioDeviceInfo.TYPE_BUILTIN_MIC        -> "internal"
        AudioDeviceInfo.TYPE_LINE_ANALOG        -> "line_analog"
        AudioDeviceInfo.TYPE_WIRED_HEADSET,
        AudioDeviceInfo.TYPE_WIRED_HEADPHONES   -> "headphone"
        AudioDeviceInfo.TYPE_TELEPHONY          -> "telephony"
        AudioDeviceInfo.TYPE_USB_HEADSET,
        AudioDeviceInfo.TYPE_USB_DEVICE         -> "usb"
        AudioDeviceInfo.TYPE_REMOTE_SUBMIX      -> "internal"
        AudioDeviceInfo.TYPE_HDMI               -> "hdmi"
        AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
        AudioDeviceInfo.TYPE_BLUETOOTH_A2DP     -> "bluetooth"
        else                                    -> "other"
    }

    /**
     * Output counterpart of inputTypeName. Telephony is grouped with the built-in speaker and
     * earpiece as "internal".
     */
    private fun outputTypeName(type: Int): String = when (type) {
        AudioDeviceInfo.TYPE_BUILTIN_SPEAKER,
        AudioDeviceInfo.TYPE_BUILTIN_EARPIECE,
        AudioDeviceInfo.TYPE_BUILTIN_SPEAKER_SAFE -> "internal"
        AudioDeviceInfo.TYPE_WIRED_HEADSET,
        AudioDeviceInfo.TYPE_WIRED_HEADPHONES     -> "headphone"
        AudioDeviceInfo.TYPE_LINE_ANALOG          -> "line_analog"
        AudioDeviceInfo.TYPE_USB_HEADSET,
        AudioDeviceInfo.TYPE_USB_DEVICE           -> "usb"
        AudioDeviceInfo.TYPE_HDMI,
        AudioDeviceInfo.TYPE_HDMI_ARC             -> "hdmi"
        AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
        AudioDeviceInfo.TYPE_BLUETOOTH_A2DP       -> "bluetooth"
        AudioDeviceInfo.TYPE_TELEPHONY            -> "internal"
        else                                      -> "other"
    }

    /**
     * Headset, USB and Bluetooth inputs prefer the device's own product name through deviceName.
     * The other types get fixed text, and unlisted types get "unknown".
     */
    private fun inputDeviceLabel(device: AudioDeviceInfo): String = when (device.type) {
        AudioDeviceInfo.TYPE_BUILTIN_MIC     -> "Built-in Microphone"
        AudioDeviceInfo.TYPE_WIRED_HEADSET   -> deviceName(device, "Wired Headset")
        AudioDeviceInfo.TYPE_LINE_ANALOG     -> "Line In"
        AudioDeviceInfo.TYPE_TELEPHONY       -> "Phone Microphone"
        AudioDeviceInfo.TYPE_USB_HEADSET,
        AudioDeviceInfo.TYPE_USB_DEVICE      -> deviceName(device, "USB Microphone")
        AudioDeviceInfo.TYPE_HDMI            -> "HDMI Input"
        AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
        AudioDeviceInfo.TYPE_BLUETOOTH_A2DP  -> deviceName(device, "Bluetooth Microphone")
        AudioDeviceInfo.TYPE_REMOTE_SUBMIX   -> "System Audio Capture"
        else                                 -> "unknown"
    }

    /**
     * Unlike outputTypeName, this has a case for TYPE_USB_ACCESSORY. Telephony has no case and
     * falls to "unknown".
     */
    private fun outputDeviceLabel(device: AudioDeviceInfo): String = when (device.type) {
        AudioDeviceInfo.TYPE_BUILTIN_EARPIECE     -> "Built-in Earpiece"
        AudioDeviceInfo.TYPE_BUILTIN_SPEAKER,
        AudioDeviceInfo.TYPE_BUILTIN_SPEAKER_SAFE -> "Built-in Speaker"
        AudioDeviceInfo.TYPE_WIRED_HEADSET,
        AudioDeviceInfo.TYPE_WIRED_HEADPHONES     -> deviceName(device, "Wired Headphones")
        AudioDeviceInfo.TYPE_LINE_ANALOG          -> "Line Out"
        AudioDeviceInfo.TYPE_USB_HEADSET,
        AudioDeviceInfo.TYPE_USB_DEVICE           -> deviceName(device, "USB Audio")
        AudioDeviceInfo.TYPE_HDMI,
        AudioDeviceInfo.TYPE_HDMI_ARC             -> "HDMI"
        AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
        AudioDeviceInfo.TYPE_BLUETOOTH_A2DP       -> deviceName(device, "Bluetooth Audio")
        AudioDeviceInfo.TYPE_USB_ACCESSORY        -> "USB Accessory"
        else                                      -> "unknown"
    }

    // Uses the fallback when the product name is blank, the device model or "Built-In"
    private fun deviceName(device: AudioDeviceInfo, fallback: String): String {
        // productName is a nullable CharSequence; converting it first lets the blank and equality
        // checks compare plain strings.
        val name = device.productName?.toString()
        // Example: a Bluetooth headset whose productName equals Build.MODEL gets "Bluetooth Audio"
        // or "Bluetooth Microphone" instead of the handset's own model name.
        return if (name.isNullOrBlank() || name == Build.MODEL || name == "Built-In") fallback else name
    }

    // --- Active device detection ---

    private fun activeInputDevice(): AudioDeviceInfo? =
        audioManager?.activeRecordingConfigurations
            ?.firstOrNull()
            ?.audioDevice

    /**
     * Checks routes in a fixed order: an A2DP output while A2DP is on, then the communication
     * device on Android 12 (S) and later, then an SCO output while SCO is on. A null result sends
     * callers to firstByPriority.
     */
    private fun activeOutputDevice(): AudioDeviceInfo? {
        val am = audioManager ?: return null
        @Suppress("DEPRECATION")
        if (am.isBluetoothA2dpOn) {
            am.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
                .firstOrNull { it.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP }
                ?.let { return it }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            am.communicationDevice?.let { return it }
        }
        @Suppress("DEPRECATION")
        if (am.isBluetoothScoOn) {
            // This returns directly, so when SCO is on but no SCO output is listed, the result is
            // null.
            return am.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
                .firstOrNull { it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO }
        }
        return null
    }

    /**
     * The priority list drives the outer loop, so ranking wins over the order of the devices
     * array. Example: devices [speaker, wired headset] with outputTypes return the wired headset,
     * because TYPE_WIRED_HEADSET is ranked before TYPE_BUILTIN_SPEAKER. A type missing from the
     * list, such as line analog, is never returned.
     */
    private fun firstByPriority(
        devices: Array<out AudioDeviceInfo>,
        priorityList: List<Int>
    ): AudioDeviceInfo? {
        for (typeValue in priorityList) {
            devices.firstOrNull { it.type == typeValue }?.let { return it }
        }
        return null
    }

    /**
     * Returns null for any unlisted type, and the permissions getter drops those through
     * mapNotNull. Wired, USB and Bluetooth devices use a non-blank product name, else their
     * category; e.g. a nameless A2DP device gives "bluetooth".
     */
    private fun permissionLabel(info: AudioDeviceInfo): String? = when (info.type) {
        AudioDeviceInfo.TYPE_BUILTIN_EARPIECE  -> "Built-in Earpiece"
        AudioDeviceInfo.TYPE_BUILTIN_SPEAKER,
        AudioDeviceInfo.TYPE_BUILTIN_SPEAKER_SAFE -> "Built-in Speaker"
        AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
        AudioDeviceInfo.TYPE_WIRED_HEADSET     -> info.productName?.toString()?.ifBlank { null } ?: outputTypeName(info.type)
        AudioDeviceInfo.TYPE_HDMI              -> "HDMI"
        AudioDeviceInfo.TYPE_USB_HEADSET,
        AudioDeviceInfo.TYPE_USB_DEVICE        -> info.productName?.toString()?.ifBlank { null } ?: outputTypeName(info.type)
        AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,
        AudioDeviceInfo.TYPE_BLUETOOTH_SCO     -> info.productName?.toString()?.ifBlank { null } ?: outputTypeName(info.type)
        AudioDeviceInfo.TYPE_USB_ACCESSORY     -> "USB Accessory"
        AudioDeviceInfo.TYPE_TELEPHONY         -> "Phone Microphone"
        else                                   -> null
    }

    // --- BuildInfo ---

    override val versionName: String
        get() {
            // An active recording's device wins over connected inputs. Otherwise the
            // highest-ranked input in inputTypes is used, and "other" when none matches.
            val active = activeInputDevice()
            if (active != null) return inputTypeName(active.type)
            val devices = audioManager?.getDevices(AudioManager.GET_DEVICES_INPUTS) ?: return "other"
            return firstByPriority(devices, inputTypes)?.let { inputTypeName(it.type) } ?: "other"
        }

    /**
     * Distinct categories of all connected inputs, in device order. Two USB inputs collapse into
     * one "usb" entry.
     */
    override val supportedAbis: List<String>
        get() = audioManager?.getDevices(AudioManager.GET_DEVICES_INPUTS)
            ?.map { inputTypeName(it.type) }?.distinct() ?: emptyList()

    /**
     * Distinct labels of all inputs; devices sharing a product name or fallback text appear once.
     */
    override val languages: List<String>
        get() = audioManager?.getDevices(AudioManager.GET_DEVICES_INPUTS)
            ?.map { inputDeviceLabel(it) }?.distinct() ?: emptyList()

    /**
     * Labels of every output device, skipping types permissionLabel maps to null, with duplicates
     * removed.
     */
    override val permissions: List<String>
        get() {
            return audioManager?.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
                ?.mapNotNull { permissionLabel(it) }?.distinct() ?: emptyList()
        }

    /**
     * Same selection as versionName but for outputs: activeOutputDevice first, then the
     * outputTypes ranking.
     */
    override val buildType: String
        get() {
            val active = activeOutputDevice()
            if (active != null) return outputTypeName(active.type)
            val devices = audioManager?.getDevices(AudioManager.GET_DEVICES_OUTPUTS) ?: return "other"
            return firstByPriority(devices, outputTypes)?.let { outputTypeName(it.type) } ?: "other"
        }

    /**
     * Uses the input selection of versionName but returns the full label, with "unknown" when
     * nothing matches.
     */
    override val flavor: String
        get() {
            val active = activeInputDevice()
            if (active != null) return inputDeviceLabel(active)
            val devices = audioManager?.getDevices(AudioManager.GET_DEVICES_INPUTS) ?: return "unknown"
            return firstByPriority(devices, inputTypes)?.let { inputDeviceLabel(it) } ?: "unknown"
        }

    /**
     * Output label chosen the same way as buildType.
     */
    override val deviceModel: String
        get() {
            val active = activeOutputDevice()
            if (active != null) return outputDeviceLabel(active)
            val devices = audioManager?.getDevices(AudioManager.GET_DEVICES_OUTPUTS) ?: return "unknown"
            return firstByPriority(devices, outputTypes)?.let { outputDeviceLabel(it) } ?: "unknown"
        }

    /**
     * Distinct categories of every connected output, in device order.
     */
    override val tags: List<String>
        get() = audioManager?.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            ?.map { outputTypeName(it.type) }?.distinct() ?: emptyList()

    override val versionCode: Int
        get() {
            val am = audioManager ?: return 0
            val cur = am.getStreamVolume(AudioManager.STREAM_MUSIC)
            val max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            // Integer division truncates, e.g. volume 7 of 15 gives 700 / 15 = 46.
            return cur * 100 / max
        }

    companion object
}
