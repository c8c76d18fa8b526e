/*
 * Builds a titled alert dialog that shows the given strings as its list items and sets no button
 * text.
 */
package com.zalsalin.sessions.library.internal

import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig
import app.fragment.StringResources

class TrackActionDialogConfig(items: List<String>) : AlertDialogConfig(
    title = StringResources.trackActionsTitle,
    items = items
)
