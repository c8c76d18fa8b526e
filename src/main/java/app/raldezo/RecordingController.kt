/*
 * Declares recording control: start by track type and noise capture flag, stop, and an event
 * stream.
 */
package app.raldezo

import app.recording5.TrackType
import io.reactivex.Observable

interface RecordingController {

    fun stop()

    fun start(recordingType: TrackType, captureNoise: Boolean)

    fun getState(): Observable<RecordingEvent>
}
