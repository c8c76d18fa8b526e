/*
 * A single shared AlertDialogConfig with a discard-changes title and negative and positive
 * buttons, but no message.
 */
package com.zalsalin.sessions.trackdetails.internal

import app.fragment.StringResources

import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

object DiscardTweaksChangesDialogConfig : AlertDialogConfig(
		title = StringResources.discard_changes_title,
		negativeButtonResId = StringResources.discard_changes_negative,
		positiveButtonTextResId = StringResources.discard_changes_positive
)
