/*
 * Dialog configuration that shows the given strings as items under the same actions title the
 * carousel dialog uses.
 */
package com.zalsalin.sessions.recording.internal

import app.fragment.StringResources
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

class TrackActionsDialogConfig(items: List<String>) : AlertDialogConfig(
        title = StringResources.actionsDialogTitle,
        items = items)
