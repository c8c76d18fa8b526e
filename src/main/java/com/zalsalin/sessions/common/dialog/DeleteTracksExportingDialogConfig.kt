/*
 * Singleton dialog settings with a title, message and positive-button text, using the resources H
 * and G, where DeleteTrackExportingDialogConfig uses D and C.
 */
package com.zalsalin.sessions.common.dialog

import app.fragment.StringResources
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

object DeleteTracksExportingDialogConfig : AlertDialogConfig(
    title = StringResources.H,
    messageResId = StringResources.G,
    positiveButtonTextResId = StringResources.k
)
