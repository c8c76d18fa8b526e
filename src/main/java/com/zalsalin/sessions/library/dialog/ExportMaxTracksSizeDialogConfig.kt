/*
 * Builds an alert dialog with a fixed export title, the caller's description text and one confirm
 * button.
 */
package com.zalsalin.sessions.library.dialog

import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig
import app.fragment.StringResources

class ExportMaxTracksSizeDialogConfig(description: String) : AlertDialogConfig(
    title = StringResources.exportMaxTracksSizeTitle,
    description = description,
    positiveButtonTextResId = StringResources.dialogConfirm
)
