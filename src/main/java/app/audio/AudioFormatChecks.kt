/*
 * Classifies a recording result as audio or video from the extension of its destination.
 */
package app.audio

import app.audio2.fileExtension
import recording.result.RecordResult

fun RecordResult.isAudioFormat(): Boolean {
    // An unknown extension looks up as null, which is in neither list, so both checks return false
    // for it.
    return listOf(AudioFormat.M4A, AudioFormat.WAV)
        .contains(AudioFormat.fromExtension(destination.fileExtension))
}

fun RecordResult.isVideoFormat(): Boolean {
    return listOf(AudioFormat.M4V)
        .contains(AudioFormat.fromExtension(destination.fileExtension))
}
