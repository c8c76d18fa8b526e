/*
 * A new config per call, showing the given item strings with a track-options negative button.
 */
package com.zalsalin.sessions.trackdetails.internal

import app.fragment.StringResources

import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

class TrackOptionsDialogConfig(items: List<String>) : AlertDialogConfig(
		negativeButtonResId = StringResources.track_options_negative,
		items = items
)
