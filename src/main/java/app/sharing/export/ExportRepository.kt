/*
 * Contract for track export: progress as Doubles, a status Completable, and cancellation.
 */
package app.sharing.export

import io.reactivex.Completable
import io.reactivex.Observable

interface ExportRepository {
    fun observeProgress(trackId: String, email: String): Observable<Double>
    fun getExportStatus(trackId: String): Completable
    fun cancelExport()
}
