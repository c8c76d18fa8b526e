/*
 * Snackbar action labelled by StringResources.emptyActionLabel whose block does nothing.
 */
package app.ui.activity

import app.fragment.StringResources
import app.ui.snackbar.MessageSnackbar

class EmptyActivityItem : MessageSnackbar.Action(
    labelRes = StringResources.emptyActionLabel,
    actionBlock = {}
)
