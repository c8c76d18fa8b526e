/*
 * A fixed alert for an unavailable YouTube stream, with a title, a message and a confirm button,
 * plus a neutral button that shows a hint string.
 */
package com.zalsalin.dolbyon.livestream.common.dialog

import app.fragment.StringResources
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

internal object YoutubeStreamUnavailableDialogConfig : AlertDialogConfig(
    title = StringResources.youtube_stream_unavailable_title,
    messageResId = StringResources.youtube_stream_unavailable_message,
    positiveButtonTextResId = StringResources.livestream_dialog_confirm,
    neutralButtonRes = StringResources.youtube_stream_unavailable_hint
)
