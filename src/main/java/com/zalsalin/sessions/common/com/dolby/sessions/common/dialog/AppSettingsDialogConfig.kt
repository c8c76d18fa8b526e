/*
 * Builds an AlertDialogConfig from a title and message id given by the caller, always paired with
 * the fixed app-settings positive and negative button texts.
 */
package com.zalsalin.sessions.common.com.dolby.sessions.common.dialog

import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig
import app.fragment.StringResources

class AppSettingsDialogConfig(
    title: Int,
    val message: Int
) : AlertDialogConfig(
    title = title,
    messageResId = message,
    positiveButtonTextResId = StringResources.appSettingsPositiveButton,
    negativeButtonResId = StringResources.appSettingsNegativeButton
)
