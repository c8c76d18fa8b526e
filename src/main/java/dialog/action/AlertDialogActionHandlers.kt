/*
 * Inline extensions that each run the given lambda only when the AlertDialogAction is one specific
 * subtype, so a handler can call several in a row and just the matching one acts.
 */
package dialog.action

import com.zalsalin.sessions.common.navigation.dialog.container.AlertDialogAction

inline fun AlertDialogAction.onPositiveAction(action: () -> Unit) {
    if (this is AlertDialogAction.PositiveAction) action()
}

inline fun AlertDialogAction.onNegativeAction(action: () -> Unit) {
    if (this is AlertDialogAction.NegativeAction) action()
}

inline fun AlertDialogAction.onNeutralAction(action: () -> Unit) {
    if (this is AlertDialogAction.NeutralAction) action()
}

inline fun AlertDialogAction.onCancelAction(action: () -> Unit) {
    if (this is AlertDialogAction.CancelAction) action()
}

/**
 * Item actions also forward their id to the lambda.
 */
inline fun AlertDialogAction.onItemAction(action: (Int) -> Unit) {
    if (this is AlertDialogAction.ItemAction) action(this.id)
}
