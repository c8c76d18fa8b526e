/*
 * Alert dialog configuration with a title, a message and only a positive button, taken from the
 * Facebook-not-installed string resources.
 */
package com.zalsalin.ap3.share.internal

import app.fragment.StringResources
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

object FacebookNotInstalledAlertDialogConfig : AlertDialogConfig(
    title = StringResources.facebookNotInstalledTitle,
    messageResId = StringResources.facebookNotInstalledMessage,
    positiveButtonTextResId = StringResources.dialogPositiveButton,
)
