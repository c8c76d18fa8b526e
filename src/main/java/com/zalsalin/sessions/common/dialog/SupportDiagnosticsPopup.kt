/*
 * Singleton dialog settings with a title and both button texts; unlike the other configs here, it
 * passes no messageResId.
 */
package com.zalsalin.sessions.common.dialog

import app.fragment.StringResources
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

object SupportDiagnosticsPopup : AlertDialogConfig(
    title = StringResources.q0,
    positiveButtonTextResId = StringResources.p0,
    negativeButtonResId = StringResources.o0
)
