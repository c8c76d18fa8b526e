/*
 * Snackbar action labelled by StringResources.actionLabel that runs the given block with an
 * Activity.
 */
package app.ui.activity

import android.app.Activity
import app.fragment.StringResources
import app.ui.snackbar.MessageSnackbar

class ActivityItem(execute: (Activity) -> Unit) : MessageSnackbar.Action(
    labelRes = StringResources.actionLabel,
    actionBlock = execute
)
