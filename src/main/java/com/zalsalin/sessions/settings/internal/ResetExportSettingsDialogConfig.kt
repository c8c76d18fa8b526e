/*
 * Supplies a fixed alert dialog configuration with a title, a message, and both positive and
 * negative button texts, all taken from string resources.
 */
package com.zalsalin.sessions.settings.internal

import app.fragment.StringResources
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

internal object ResetExportSettingsDialogConfig : AlertDialogConfig(
    title = StringResources.resetTitle,
    messageResId = StringResources.resetMessage,
    positiveButtonTextResId = StringResources.resetPositive,
    negativeButtonResId = StringResources.resetNegative
)
