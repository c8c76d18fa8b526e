/*
 * Contract for a disposable source that streams export progress and completion.
 */
package app.track.export

import io.reactivex.Observable


interface ExportProgressSource {
	fun isDisposed(): Boolean
	fun dispose()
	fun observeComplete(): Observable<Boolean>
	fun observeProgress(): Observable<Float>
}
