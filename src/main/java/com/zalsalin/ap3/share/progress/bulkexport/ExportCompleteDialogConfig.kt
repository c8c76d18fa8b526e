/*
 * Configures a non-cancelable alert dialog for a finished export. The caller passes the
 * description, and the title and both button labels are fixed string resources.
 */
package com.zalsalin.ap3.share.progress.bulkexport

import app.fragment.StringResources
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

internal class ExportCompleteDialogConfig(description: String) :
	AlertDialogConfig(title = StringResources.exportCompleteTitle, description = description, positiveButtonTextResId = StringResources.exportCompletePositiveText, negativeButtonResId = StringResources.exportCompleteNegativeText, isCancelable = false)
