/*
 * Alert dialog configuration with a title, a message and only a positive button, taken from the
 * Instagram-not-installed string resources.
 */
package com.zalsalin.ap3.share.internal

import app.fragment.StringResources
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

object InstagramNotInstalledAlertDialogConfig : AlertDialogConfig(
    title = StringResources.instagramNotInstalledTitle,
    messageResId = StringResources.instagramNotInstalledMessage,
    positiveButtonTextResId = StringResources.dialogPositiveButton,
)
