/*
 * Exit-or-stay variant with its own all-failed message. Unlike the other exit dialogs, it omits
 * isCancelable, so the AlertDialogConfig default applies.
 */
package com.zalsalin.ap3.share.progress.bulkexport

import app.fragment.StringResources
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

internal object ExportExitOrStayWithAllFailedDialogConfig : AlertDialogConfig(
	title = StringResources.exportExitTitle,
	messageResId = StringResources.exportExitOrStayAllFailedSubtitle,
	positiveButtonTextResId = StringResources.exportExitOrStayPositiveText,
	negativeButtonResId = StringResources.exportExitNegativeText)
