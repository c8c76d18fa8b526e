/*
 * Single-instance AlertDialogConfig for an upload network connection error, with its own fixed
 * title, message and positive button text ids passed.
 */
package com.zalsalin.sessions.common.com.dolby.sessions.common.dialog

import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig
import app.fragment.StringResources

object UploadNetworkConnectionError: AlertDialogConfig(
    title = StringResources.uploadNetworkConnectionErrorTitle,
    messageResId = StringResources.uploadNetworkConnectionErrorMessage,
    positiveButtonTextResId = StringResources.uploadNetworkConnectionErrorButton
)
