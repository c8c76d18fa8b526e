/*
 * A single shared dialog configuration with the leaving-recording title and message, plus positive
 * and negative buttons, all given as string resources.
 */
package com.zalsalin.sessions.recording.internal

import app.fragment.StringResources
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

object LeavingRecordingDialogConfig : AlertDialogConfig(
        title = StringResources.leavingRecordingTitle,
        messageResId = StringResources.leavingRecordingMessage,
        positiveButtonTextResId = StringResources.positiveButton,
        negativeButtonResId = StringResources.negativeButton)
