/*
 * Reports whether any current audio output device counts as headphones, asking AudioManager for
 * output devices and stopping at the first matching type.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
import android.media.AudioDeviceInfo.TYPE_BLUETOOTH_SCO
import android.media.AudioDeviceInfo.TYPE_USB_ACCESSORY
import android.media.AudioDeviceInfo.TYPE_USB_DEVICE
import android.media.AudioDeviceInfo.TYPE_USB_HEADSET
import android.media.AudioDeviceInfo.TYPE_WIRED_HEADPHONES
import android.media.AudioDeviceInfo.TYPE_WIRED_HEADSET
import android.media.AudioManager
import android.media.AudioManager.GET_DEVICES_OUTPUTS
import app.media2.FeatureSupport

class AudioManagerHeadphoneDetector(context: Context, private val sdkVersionChecker: FeatureSupport): FeatureCheck {

  /**
   * The safe cast leaves this null instead of throwing when the service is not an AudioManager.
   */
  private val audioManager: AudioManager? = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager

  override fun isSupported(): Boolean {
    // Without an AudioManager the check answers false rather than failing.
    val audioDeviceInfos = audioManager?.getDevices(GET_DEVICES_OUTPUTS) ?: return false

    for (audioDeviceInfo in audioDeviceInfos) {
      // The USB headset type is only counted when sdkVersionChecker.isAlwaysEnabled() returns
      // true; the lint suppression covers use of that constant.
      @SuppressLint("InlinedApi")
      val isUsbHeadset = sdkVersionChecker.isAlwaysEnabled() && audioDeviceInfo.type == TYPE_USB_HEADSET

      //Output devices that count as headphones:
      //1. Wired Headset and Wired Headphones
      //2. Bluetooth A2DP and Bluetooth SCO
      //3. USB Device and USB Accessory
      //4. USB Headset, only when the SDK check allows it
      if (audioDeviceInfo.type == TYPE_WIRED_HEADSET ||
          audioDeviceInfo.type == TYPE_WIRED_HEADPHONES ||
          TYPE_BLUETOOTH_A2DP == audioDeviceInfo.type ||
          TYPE_BLUETOOTH_SCO == audioDeviceInfo.type ||
          TYPE_USB_DEVICE == audioDeviceInfo.type ||
          TYPE_USB_ACCESSORY == audioDeviceInfo.type ||
          isUsbHeadset) {

          // One match is enough: a built-in speaker listed next to a Bluetooth A2DP device still
          // gives true.
          return true
      }
    }
    // Reached on an empty device list or when no type matches.
    return false
  }
}
