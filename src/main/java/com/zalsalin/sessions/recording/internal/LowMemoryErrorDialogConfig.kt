/*
 * A single shared dialog configuration for the low-memory error, with a title, a message and only
 * a positive button.
 */
package com.zalsalin.sessions.recording.internal

import app.fragment.StringResources
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

object LowMemoryErrorDialogConfig : AlertDialogConfig(
        title = StringResources.lowMemoryErrorTitle,
        messageResId = StringResources.lowMemoryErrorMessage,
        positiveButtonTextResId = StringResources.positiveButton)
