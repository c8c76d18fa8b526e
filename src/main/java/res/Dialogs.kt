package res

/** Drawables of the alert dialogs. */
object Drawables {
    val dialogBackground = R.drawable.alert_dialog_background
}

/** Theme overlays of the alert dialogs: the default one and one with the button colours swapped. */
object Styles {
    val defaultDialog = R.style.AlertDialogTheme
    val reversedButtonsDialog = R.style.AlertDialogTheme_ReversedButtons
}
