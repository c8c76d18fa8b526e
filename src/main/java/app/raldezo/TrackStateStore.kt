package app.raldezo

import io.reactivex.rxjava3.core.Observable
import sd.u_2

internal interface TrackStateStore {

    /**
     * Writer and observable for one track id; remove forgets that id's stream.
     */
    fun getWriter(trackId: String): u_2<RecordingEvent>

    fun observe(trackId: String): Observable<RecordingEvent>

    fun remove(trackId: String)
}
