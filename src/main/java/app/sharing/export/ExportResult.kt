/*
 * Parcelable export outcome, with one singleton case, Complete.
 */
package app.sharing.export

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ExportResult : Parcelable {

    @Parcelize
    object Complete : ExportResult()
}
