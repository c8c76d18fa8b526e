package com.zalsalin.ap3.share.progress.bulkexport

import app.fragment.StringResources
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

/**
 * Not cancelable. A long title takes two lines, as in every alert dialog.
 */
internal class ExportQualityDialogConfig(description: String) :
	AlertDialogConfig(title = StringResources.exportQualityTitle, description = description, positiveButtonTextResId = StringResources.exportQualityPositiveText, negativeButtonResId = StringResources.exportQualityNegativeText, isCancelable = false)
