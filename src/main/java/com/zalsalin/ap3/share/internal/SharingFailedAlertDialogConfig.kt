/*
 * Alert dialog configuration for a failed share, with a title, a message and a single positive
 * button.
 */
package com.zalsalin.ap3.share.internal

import app.fragment.StringResources
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

object SharingFailedAlertDialogConfig : AlertDialogConfig(
    title = StringResources.sharingFailedTitle,
    messageResId = StringResources.sharingFailedMessage,
    positiveButtonTextResId = StringResources.dialogPositiveButton,
)
