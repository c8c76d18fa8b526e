/*
 * Singleton dialog settings that share the title resource b0 with MailAppUnavailableDialogConfig
 * and pair it with their own message.
 */
package com.zalsalin.sessions.common.dialog

import app.fragment.StringResources
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

object FeedbackEmailDialogConfig : AlertDialogConfig(
    title = StringResources.b0,
    messageResId = StringResources.z,
    positiveButtonTextResId = StringResources.k
)
