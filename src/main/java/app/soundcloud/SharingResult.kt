/*
 * Parcelable outcomes the sharing fragment posts to its caller: an authentication result or a
 * cancellation.
 */
package app.soundcloud

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class SharingResult : Parcelable {
    @Parcelize
    data class Authenticated(val authenticated: Boolean): SharingResult()

    @Parcelize
    object Cancelled: SharingResult()
}
