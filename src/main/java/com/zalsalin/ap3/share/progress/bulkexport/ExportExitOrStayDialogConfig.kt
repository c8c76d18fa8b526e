/*
 * Shares the exit dialog's title and negative button, but uses an exit-or-stay message and
 * positive label. It stays non-cancelable.
 */
package com.zalsalin.ap3.share.progress.bulkexport

import app.fragment.StringResources
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

internal object ExportExitOrStayDialogConfig : AlertDialogConfig(
	title = StringResources.exportExitTitle,
	messageResId = StringResources.exportExitOrStaySubtitle,
	positiveButtonTextResId = StringResources.exportExitOrStayPositiveText,
	negativeButtonResId = StringResources.exportExitNegativeText,
	isCancelable = false)
