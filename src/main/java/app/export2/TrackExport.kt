/*
 * Contract for one track's export run: start it from a config, watch its progress and status, or
 * cancel it.
 */
package app.export2

import io.reactivex.Completable
import io.reactivex.Observable


interface TrackExport {
    fun export(config: TrackExporterConfig): Completable
    fun getProgress(): Observable<Float>
    fun cancel()
    fun getStatus(): Completable
}
