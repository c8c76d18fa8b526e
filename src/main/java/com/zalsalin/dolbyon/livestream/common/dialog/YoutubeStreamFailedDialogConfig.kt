/*
 * Builds a YouTube error alert whose description is the caller's failure message, with a shared
 * error title and one confirm button.
 */
package com.zalsalin.dolbyon.livestream.common.dialog

import app.fragment.StringResources
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

internal class YoutubeStreamFailedDialogConfig(message: String) : AlertDialogConfig(
    title = StringResources.youtube_error_title,
    description = message,
    positiveButtonTextResId = StringResources.livestream_dialog_confirm,
)
