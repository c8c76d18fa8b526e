/*
 * Singleton dialog settings that reuse title b0 from FeedbackEmailDialogConfig with message a0,
 * and the positive-button text k used by most configs here.
 */
package com.zalsalin.sessions.common.dialog

import app.fragment.StringResources
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

object MailAppUnavailableDialogConfig : AlertDialogConfig(
        title = StringResources.b0,
        messageResId = StringResources.a0,
        positiveButtonTextResId = StringResources.k
)
