/*
 * Builds an alert dialog configuration that shows the given strings as list items under the
 * actions dialog title.
 */
package com.zalsalin.sessions.recording.internal

import app.fragment.StringResources
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

class CarouselAccessibilityActionDialogConfig(items: List<String>) : AlertDialogConfig(
        title = StringResources.actionsDialogTitle,
        items = items)
