/*
 * Receives each full period of captured PCM with its format and timestamp, and capture errors.
 */
package app.capture

import android.media.AudioFormat
import android.media.AudioTimestamp
import app.recording3.RecorderError
import java.nio.ByteBuffer

interface AudioDataListener {
    fun onAudioData(samples: ByteBuffer, audioFormat: AudioFormat, timestamp: AudioTimestamp)
    fun onError(error: RecorderError)
}
