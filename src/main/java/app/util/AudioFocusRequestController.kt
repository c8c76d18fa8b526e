/*
 * Requests and abandons transient exclusive focus through AudioFocusRequest objects. It keeps the
 * last request built so that release abandons exactly that one.
 */
package app.util

import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import app.logging.Logger

/**
 * For devices with Api Level 26 and above
 */
class AudioFocusRequestController(
  private val audioManager: AudioManager
) : AudioFocusController {

  /**
   * Assigned only in requestFocus, so release must not be called before a request has been made.
   */
  private lateinit var audioFocusRequest: AudioFocusRequest

  /**
   * Logs the outcome only. It returns nothing, so callers cannot tell whether abandoning
   * succeeded.
   */
  override fun release() {
    if (audioManager.abandonAudioFocusRequest(audioFocusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
      Logger.info("Audio focus abandoned")
    } else {
      Logger.warn("Abandon audio focus failed")
    }
  }

  override fun requestFocus(audioFocusChangeListener: AudioManager.OnAudioFocusChangeListener): Boolean {
    val playbackAttributes = AudioAttributes.Builder()
      .setUsage(AudioAttributes.USAGE_MEDIA)
      .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
      .build()

    // Each call replaces the stored request, so release abandons only the most recent one. Delayed
    // gain is refused, so the request is either granted or failed.
    audioFocusRequest = AudioFocusRequest
      .Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)
      .setAudioAttributes(playbackAttributes)
      .setAcceptsDelayedFocusGain(false)
      .setOnAudioFocusChangeListener(audioFocusChangeListener)
      .build()

    // Only AUDIOFOCUS_REQUEST_GRANTED counts as success. The boolean is logged and then returned
    // unchanged.
    return (audioManager.requestAudioFocus(audioFocusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
      .also { success ->
        if (success) {
          Logger.info("Audio focus granted")
        } else {
          Logger.warn("Request audio focus failed")
        }
      }
  }

}
