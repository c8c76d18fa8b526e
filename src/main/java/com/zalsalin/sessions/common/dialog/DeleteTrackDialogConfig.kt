/*
 * Unlike the singletons beside it, a new config is built per call, and the caller's title string
 * becomes messageParameter; no title resource is passed.
 */
package com.zalsalin.sessions.common.dialog

import app.fragment.StringResources
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

class DeleteTrackDialogConfig(
        title: String
) : AlertDialogConfig(
        messageResId = StringResources.E,
        messageParameter = title,
        positiveButtonTextResId = StringResources.e,
        negativeButtonResId = StringResources.b
)
