/*
 * Requests and abandons transient exclusive focus on the music stream through the deprecated
 * listener-based AudioManager calls.
 */
package app.util

import android.media.AudioManager
import app.logging.Logger

/**
 * Audio focus support for old devices.
 */
class LegacyAudioFocusController(
  private val audioManager: AudioManager
) : AudioFocusController {

  /**
   * Kept because the old API identifies the focus holder by its listener. abandonAudioFocus must
   * receive the same object that was passed to requestFocus.
   */
  private lateinit var listener: AudioManager.OnAudioFocusChangeListener

  override fun requestFocus(audioFocusChangeListener: AudioManager.OnAudioFocusChangeListener): Boolean {
    this.listener = audioFocusChangeListener

    @Suppress("DEPRECATION")
    return audioManager
      .requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)
      .let { result -> (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) }
      .also { success ->
        if (success) {
          Logger.info("Audio focus granted")
        } else {
          Logger.warn("Request audio focus failed")
        }
      }
  }

  override fun release() {
    // Relies on listener having been set by an earlier requestFocus. Otherwise the lateinit
    // property is uninitialized.
    if (audioManager.abandonAudioFocus(listener) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
      Logger.info("Audio focus abandoned")
    } else {
      Logger.warn("Abandon audio focus failed")
    }
  }
}
