/*
 * Declares per-track event channels: a writer, a matching Observable, and removal by track id.
 */
package app.raldezo

import io.reactivex.Observable
import io.reactivex.Observer

internal interface TrackStateStore {

    fun getWriter(trackId: String): Observer<RecordingEvent>

    fun observe(trackId: String): Observable<RecordingEvent>

    fun remove(trackId: String)
}
