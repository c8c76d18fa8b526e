package com.zalsalin.ap3.share.progress.bulkexport

import app.fragment.StringResources
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

/**
 * The only config here that sets isTwoLinesAllowed. It is also not cancelable.
 */
internal class ExportQualityDialogConfig(description: String) :
	AlertDialogConfig(title = StringResources.exportQualityTitle, description = description, positiveText = StringResources.exportQualityPositiveText, negativeText = StringResources.exportQualityNegativeText, isCancelable = false, isTwoLinesAllowed = true)
