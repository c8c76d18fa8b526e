/*
 * A new config is built per use so the nullable actionData can be forwarded as buttonActionData,
 * next to a fixed title, message and two button texts; the negative button reuses
 * StringResources.k.
 */
package com.zalsalin.sessions.common.dialog

import app.fragment.StringResources
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

class ExportProgressInAppDialogConfig(actionData: String?) : AlertDialogConfig(
    title = StringResources.K3,
    messageResId = StringResources.H3,
    positiveButtonTextResId = StringResources.L3,
    negativeButtonResId = StringResources.k,
    buttonActionData = actionData
)
