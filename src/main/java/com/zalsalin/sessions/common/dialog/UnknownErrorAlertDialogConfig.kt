/*
 * Singleton dialog settings with title h0, message g0 and positive-button text k; the parameters
 * not named keep AlertDialogConfig's defaults.
 */
package com.zalsalin.sessions.common.dialog

import app.fragment.StringResources
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

object UnknownErrorAlertDialogConfig : AlertDialogConfig(
        title = StringResources.h0,
        messageResId = StringResources.g0,
        positiveButtonTextResId = StringResources.k
)
