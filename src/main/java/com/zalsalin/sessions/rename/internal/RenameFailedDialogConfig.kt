/*
 * Supplies a fixed alert dialog configuration with a title, message and positive button text from
 * string resources, and passes no negative button.
 */
package com.zalsalin.sessions.rename.internal

import app.fragment.StringResources
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

internal object RenameFailedDialogConfig : AlertDialogConfig(
    title = StringResources.renameFailedTitle,
    messageResId = StringResources.renameFailedMessage,
    positiveButtonTextResId = StringResources.renameFailedButton
)
