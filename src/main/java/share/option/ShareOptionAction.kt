package share.option

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import share.target.TargetType

/** What the share options sheet hands back to its screen and, as a fragment result, to its caller. */
sealed class ShareOptionAction : Parcelable {

    @Parcelize
    data class RequestPermission(val permission: String) : ShareOptionAction()

    @Parcelize
    data class ShowResult(val targetType: TargetType) : ShareOptionAction()

    @Parcelize
    object Close : ShareOptionAction()
}
