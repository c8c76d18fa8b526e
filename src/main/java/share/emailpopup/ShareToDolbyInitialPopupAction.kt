/*
 * Parcelable results the email popup sends back to its caller: a submitted email address, or
 * cancellation.
 */
package share.emailpopup

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ShareToDolbyInitialPopupAction : Parcelable {

    @Parcelize
    data class EmailSubmitted(val email: String) : ShareToDolbyInitialPopupAction()

    @Parcelize
    object Cancelled : ShareToDolbyInitialPopupAction()
}
