/*
 * A fixed alert config telling the user the app moved to the background, with a title, a message
 * resource and one confirm button.
 */
package com.zalsalin.dolbyon.livestream.common.dialog

import app.fragment.StringResources
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

internal object AppMovedToBackgroundDialogConfig : AlertDialogConfig(
    title = StringResources.app_moved_to_background_title,
    messageResId = StringResources.app_moved_to_background_message,
    positiveButtonTextResId = StringResources.livestream_dialog_confirm,
)
