/*
 * Abstracts requesting and abandoning audio focus so implementations can use different platform
 * APIs.
 */
package app.util

import android.media.AudioManager

interface AudioFocusController {
  abstract fun requestFocus(audioFocusChangeListener: AudioManager.OnAudioFocusChangeListener): Boolean
  abstract fun release()
}
