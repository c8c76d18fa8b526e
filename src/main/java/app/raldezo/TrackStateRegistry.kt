/*
 * Keeps one PublishSubject per track id, created on the first getWriter or observe call, so a
 * writer and the observers of that id share one subject. Observers receive only events emitted
 * after they subscribe.
 */
package app.raldezo

import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import io.reactivex.Observer

internal class TrackStateRegistry : TrackStateStore {

    private val subjectsByTrack = mutableMapOf<String, PublishSubject<RecordingEvent>>()

    private fun getOrCreateSubject(trackId: String): PublishSubject<RecordingEvent> =
        subjectsByTrack.getOrPut(trackId) { PublishSubject.create() }

    override fun getWriter(trackId: String): Observer<RecordingEvent> {
        val subject = getOrCreateSubject(trackId)
        return subject
    }

    override fun observe(trackId: String): Observable<RecordingEvent> {
        return getOrCreateSubject(trackId)
    }

    /**
     * Only the map entry is dropped: current subscribers keep the old subject, and a later call
     * with the same id creates a new one.
     */
    override fun remove(trackId: String) {
        subjectsByTrack.remove(trackId)
    }
}
