/*
 * A single shared alert config for a finished import, with a success title and one confirm button
 * but no description.
 */
package com.zalsalin.dolbyon.importing.internal.dialog

import app.fragment.StringResources
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

internal object ImportSuccessDialogConfig : AlertDialogConfig(
    title = StringResources.import_success_title,
    positiveButtonTextResId = StringResources.import_dialog_confirm,
)
