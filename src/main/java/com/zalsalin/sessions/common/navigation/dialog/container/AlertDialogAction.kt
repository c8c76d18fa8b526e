/*
 * Lists every way the alert dialog can end as a Parcelable sealed type that is sent back in the
 * fragment result. Button actions carry the config's buttonActionData.
 */
package com.zalsalin.sessions.common.navigation.dialog.container

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class AlertDialogAction : Parcelable {
    /**
     * id holds the index reported for the tapped list item, not the item's text.
     */
    @Parcelize
    data class ItemAction(val id: Int) : AlertDialogAction()

    @Parcelize
    class NegativeAction(val actionData: String?) : AlertDialogAction()

    @Parcelize
    class NeutralAction(val actionData: String?) : AlertDialogAction()

    @Parcelize
    class PositiveAction(val actionData: String?) : AlertDialogAction()

    @Parcelize
    object CancelAction : AlertDialogAction()
}
