/*
 * A fixed alert for a YouTube quota error, with a shared error title, a quota message resource and
 * one confirm button.
 */
package com.zalsalin.dolbyon.livestream.common.dialog

import app.fragment.StringResources
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

internal object YoutubeExceededQuotaDialogConfig : AlertDialogConfig(
    title = StringResources.youtube_error_title,
    messageResId = StringResources.youtube_exceeded_quota_message,
    positiveButtonTextResId = StringResources.livestream_dialog_confirm,
)
