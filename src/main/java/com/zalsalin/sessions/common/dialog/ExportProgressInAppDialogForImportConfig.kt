/*
 * Singleton with the same title resource as ExportProgressInAppDialogConfig but its own message
 * and positive text, and no buttonActionData argument.
 */
package com.zalsalin.sessions.common.dialog

import app.fragment.StringResources
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

object ExportProgressInAppDialogForImportConfig : AlertDialogConfig(
    title = StringResources.K3,
    messageResId = StringResources.I3,
    positiveButtonTextResId = StringResources.J3,
    negativeButtonResId = StringResources.b
)
