/*
 * Single-instance AlertDialogConfig reporting invalid Google API credentials, with fixed title and
 * message ids and only the shared common positive button text.
 */
package com.zalsalin.sessions.common.com.dolby.sessions.common.dialog

import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig
import app.fragment.StringResources

object InvalidGoogleApiCredentialsDialogConfig : AlertDialogConfig(
    title = StringResources.invalidGoogleApiCredentialsTitle,
    messageResId = StringResources.invalidGoogleApiCredentialsMessage,
    positiveButtonTextResId = StringResources.commonPositiveButton
)
