/*
 * A fixed confirmation alert with no title: a message resource, with cancel as the negative button
 * and confirm as the positive one.
 */
package com.zalsalin.dolbyon.livestream.common.dialog

import app.fragment.StringResources
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

internal object DiscardChangesDialogConfig : AlertDialogConfig(
    messageResId = StringResources.discard_changes_message,
    negativeButtonResId = StringResources.discard_changes_cancel,
    positiveButtonTextResId = StringResources.discard_changes_confirm,
)
