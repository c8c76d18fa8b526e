/*
 * Alert dialog configuration for exporting to a forbidden directory, with title, message, positive
 * button and the shared negative button, all from string resources.
 */
package com.zalsalin.ap3.export.dialog

import app.fragment.StringResources
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

object ExportToForbiddenDirectoryDialogConfig : AlertDialogConfig(
    title = StringResources.exportForbiddenDirectoryTitle,
    messageResId = StringResources.exportForbiddenDirectoryMessage,
    positiveButtonTextResId = StringResources.exportForbiddenDirectoryPositiveButton,
    negativeButtonResId = StringResources.dialogNegativeButton
)
