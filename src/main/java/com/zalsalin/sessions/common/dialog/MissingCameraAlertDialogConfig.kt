package com.zalsalin.sessions.common.dialog

import app.fragment.StringResources
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

/**
 * Dialog to be displayed when no camera was found.
 */
object MissingCameraAlertDialogConfig : AlertDialogConfig(messageResId = StringResources.w,
        positiveButtonTextResId = StringResources.k
)
