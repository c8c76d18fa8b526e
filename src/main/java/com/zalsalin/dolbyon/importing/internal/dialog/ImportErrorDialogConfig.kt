/*
 * Builds the alert shown when an import fails: an error title, the caller's message as
 * description, and one confirm button.
 */
package com.zalsalin.dolbyon.importing.internal.dialog

import app.fragment.StringResources
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

internal class ImportErrorDialogConfig(message: String) : AlertDialogConfig(
    title = StringResources.import_error_title,
    description = message,
    positiveButtonTextResId = StringResources.import_dialog_confirm,
)
