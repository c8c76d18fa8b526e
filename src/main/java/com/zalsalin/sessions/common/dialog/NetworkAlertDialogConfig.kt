/*
 * Singleton dialog settings with a title, message and positive-button text; the parameters not
 * named keep AlertDialogConfig's defaults.
 */
package com.zalsalin.sessions.common.dialog

import app.fragment.StringResources
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

object NetworkAlertDialogConfig : AlertDialogConfig(
        title = StringResources.f0,
        messageResId = StringResources.e0,
        positiveButtonTextResId = StringResources.k
)
