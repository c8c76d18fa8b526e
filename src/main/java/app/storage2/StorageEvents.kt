/*
 * A process-wide channel for clear requests built on a PublishSubject. Subscribers see only the
 * requests sent after they subscribe, and hide() keeps them from pushing events themselves. The
 * class also classifies SQLite errors that come from oversized blobs.
 */
package app.storage2

import android.database.sqlite.SQLiteBlobTooBigException
import android.database.sqlite.SQLiteException
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object StorageEvents {
    private val clearRequests = PublishSubject.create<Unit>()

    fun requestClear() {
        clearRequests.onNext(Unit)
    }

    fun observeClear(): Observable<Unit> {
        return clearRequests.hide()
    }

    /**
     * Returns true for a SQLiteBlobTooBigException, or for any SQLiteException whose message
     * contains the byte[] allocation text in any letter case. A null message gives false.
     */
    fun isOversizedBlobError(throwable: Throwable): Boolean {
        return throwable is SQLiteBlobTooBigException ||
            (
                throwable is SQLiteException &&
                    throwable.message?.contains("could not create new byte[]", ignoreCase = true) == true
                )
    }
}
