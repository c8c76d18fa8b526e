/*
 * Singleton dialog settings with a title, message and positive-button text; the parameters not
 * named keep AlertDialogConfig's defaults.
 */
package com.zalsalin.sessions.common.dialog

import app.fragment.StringResources
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

object FileChooserNotFoundDialogConfig : AlertDialogConfig(
    title = StringResources.P,
    messageResId = StringResources.O,
    positiveButtonTextResId = StringResources.k
)
