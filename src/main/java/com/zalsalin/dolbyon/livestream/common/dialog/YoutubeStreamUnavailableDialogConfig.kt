package com.zalsalin.dolbyon.livestream.common.dialog

import app.fragment.StringResources
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

/**
 * The only livestream dialog config here that also passes an inputHint.
 */
internal object YoutubeStreamUnavailableDialogConfig : AlertDialogConfig(
    title = StringResources.youtube_stream_unavailable_title,
    subtitle = StringResources.youtube_stream_unavailable_message,
    confirmText = StringResources.livestream_dialog_confirm,
    inputHint = StringResources.youtube_stream_unavailable_hint
)
