package com.zalsalin.sessions.common.dialog

import app.fragment.StringResources
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

/**
 * Positional arguments are mixed with named ones, so the unnamed nulls and false depend on the
 * constructor's parameter order.
 */
object LowDatabaseMemoryErrorDialogConfig : AlertDialogConfig(
    title = StringResources.B,
    messageResId = StringResources.A,
    null,
    null,
    positiveButtonTextResId = StringResources.n,
    null,
    null,
    null,
    null,
    // the first of the config's two flags is switched off for this dialog
    false
)
