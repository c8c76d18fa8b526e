/*
 * Singleton dialog settings with a title, message and positive-button text; the parameters not
 * named keep AlertDialogConfig's defaults.
 */
package com.zalsalin.sessions.common.dialog

import app.fragment.StringResources
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

object DeleteTrackExportingDialogConfig : AlertDialogConfig(
    title = StringResources.D,
    messageResId = StringResources.C,
    positiveButtonTextResId = StringResources.k
)
