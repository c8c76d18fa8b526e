package app.raldezo

import Ud.b_2
import io.reactivex.rxjava3.core.Observable
import sd.u_2

/**
 * One subject per track id, created lazily; writer and observer for an id share it.
 */
internal class TrackStateRegistry : TrackStateStore {

    private val subjectsByTrack = mutableMapOf<String, b_2<RecordingEvent>>()

    private fun getOrCreateSubject(trackId: String): b_2<RecordingEvent> =
        subjectsByTrack.getOrPut(trackId) { b_2.create() }

    override fun getWriter(trackId: String): u_2<RecordingEvent> {
        val subject = getOrCreateSubject(trackId)
        return subject
    }

    override fun observe(trackId: String): Observable<RecordingEvent> {
        return getOrCreateSubject(trackId)
    }

    /**
     * Later calls for this id get a new subject; existing subscribers keep the old one.
     */
    override fun remove(trackId: String) {
        subjectsByTrack.remove(trackId)
    }
}
