/*
 * Single-instance AlertDialogConfig for the audio-capture configuration error, with fixed title,
 * message and positive button text ids and no negative button id passed.
 */
package com.zalsalin.sessions.common.com.dolby.sessions.common.dialog

import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig
import app.fragment.StringResources

object AudioCaptureConfigErrorDialogConfig: AlertDialogConfig(
    title = StringResources.audioCaptureConfigErrorTitle,
    messageResId = StringResources.audioCaptureConfigErrorMessage,
    positiveButtonTextResId = StringResources.audioCaptureConfigErrorButton
)
