/*
 * Configures the non-cancelable dialog for leaving an export, with a message resource instead of
 * caller text, and a fixed title and button labels.
 */
package com.zalsalin.ap3.share.progress.bulkexport

import app.fragment.StringResources
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

internal object ExportExitDialogConfig : AlertDialogConfig(
	title = StringResources.exportExitTitle,
	messageResId = StringResources.exportExitSubtitle,
	positiveButtonTextResId = StringResources.exportExitPositiveText,
	negativeButtonResId = StringResources.exportExitNegativeText,
	isCancelable = false)
