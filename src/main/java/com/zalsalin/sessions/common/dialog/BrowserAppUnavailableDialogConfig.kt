/*
 * Singleton dialog settings that pass a title, a message and a positive-button text to
 * AlertDialogConfig, leaving its other parameters at their defaults.
 */
package com.zalsalin.sessions.common.dialog

import app.fragment.StringResources
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

object BrowserAppUnavailableDialogConfig : AlertDialogConfig(
    title = StringResources.t,
    messageResId = StringResources.s,
    positiveButtonTextResId = StringResources.k
)
