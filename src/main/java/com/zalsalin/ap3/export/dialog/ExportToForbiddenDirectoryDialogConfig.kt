package com.zalsalin.ap3.export.dialog

import app.fragment.StringResources
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

/**
 * Confirmation dialog with both a positive and a negative button; the negative one uses the shared
 * dialog label.
 */
object ExportToForbiddenDirectoryDialogConfig : AlertDialogConfig(
    title = StringResources.exportForbiddenDirectoryTitle,
    message = StringResources.exportForbiddenDirectoryMessage,
    positiveButton = StringResources.exportForbiddenDirectoryPositiveButton,
    negativeButton = StringResources.dialogNegativeButton
)
