/*
 * Single-instance AlertDialogConfig for generic failures, built from fixed title and message ids
 * plus the shared common positive button text.
 */
package com.zalsalin.sessions.common.com.dolby.sessions.common.dialog

import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig
import app.fragment.StringResources

object GenericFailureDialogConfig : AlertDialogConfig(
    title = StringResources.genericFailureTitle,
    messageResId = StringResources.genericFailureMessage,
    positiveButtonTextResId = StringResources.commonPositiveButton
)
