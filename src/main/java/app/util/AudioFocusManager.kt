/*
 * Forwards audio focus requests and releases to one controller, chosen on first use from the
 * feature check.
 */
package app.util

import android.media.AudioManager
import app.media2.FeatureSupport

/**
 * Wrapper class that chooses the appropriate audio focus controller
 * based on android version.
 */
class AudioFocusManager(
  private val audioManager: AudioManager,
  private val sdkVersionChecker: FeatureSupport
) {

  /**
   * Lazy, so the check runs once. The chosen controller keeps the request or listener between
   * requestFocus and release, so both calls must reach this same instance.
   */
  private val controller: AudioFocusController by lazy {
    if (sdkVersionChecker.isAlwaysEnabled()) {
      AudioFocusRequestController(audioManager)
    } else {
      LegacyAudioFocusController(audioManager)
    }
  }

  fun requestFocus(audioFocusChangeListener: AudioManager.OnAudioFocusChangeListener): Boolean {
    return controller.requestFocus(audioFocusChangeListener)
  }

  fun release() {
    return controller.release()
  }
}
