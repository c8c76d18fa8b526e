package app.storage2

import Ud.b_2
import android.database.sqlite.SQLiteBlobTooBigException
import android.database.sqlite.SQLiteException
import sd.q_2

object StorageEvents {
    private val clearRequests = b_2.w0<Unit>()

    fun requestClear() {
        clearRequests.d(Unit)
    }

    fun observeClear(): q_2<Unit> {
        return clearRequests.R()
    }

    /**
     * True for SQLiteBlobTooBigException, or any SQLiteException whose message mentions failing to
     * create a byte array, ignoring case.
     */
    fun isOversizedBlobError(throwable: Throwable): Boolean {
        return throwable is SQLiteBlobTooBigException ||
            (
                throwable is SQLiteException &&
                    throwable.message?.contains("could not create new byte[]", ignoreCase = true) == true
                )
    }
}
