package com.zalsalin.sessions.common.dialog

import app.fragment.StringResources
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

/**
 * Dialog to be displayed when opening a camera fails.
 */
object CameraFailureAlertDialogConfig : AlertDialogConfig(
        title = StringResources.v,
        messageResId = StringResources.u,
        positiveButtonTextResId = StringResources.k
)
