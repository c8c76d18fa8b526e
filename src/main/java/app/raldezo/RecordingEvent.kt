/*
 * Two events, started and stopped, each carry a RecordedMediaPair. getMediaPair reads the pair
 * from either case, and its when has no else branch because the class is sealed, so a new subclass
 * must be added there.
 */
package app.raldezo

import app.recording.RecordedMediaPair

sealed class RecordingEvent {

    fun getMediaPair(): RecordedMediaPair = when (this) {
        is RecordingStarted -> recordedMediaPair
        is RecordingStopped -> recordedMediaPair
    }

    data class RecordingStopped(val recordedMediaPair: RecordedMediaPair) : RecordingEvent()

    data class RecordingStarted(val recordedMediaPair: RecordedMediaPair) : RecordingEvent()

    fun isRecordingStopped(): Boolean = this is RecordingStopped
}
