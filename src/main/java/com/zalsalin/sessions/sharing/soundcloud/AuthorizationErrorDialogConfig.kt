/*
 * A single shared AlertDialogConfig with the SoundCloud could-not-connect title, message and
 * negative-button string resources.
 */
package com.zalsalin.sessions.sharing.soundcloud

import app.fragment.StringResources

import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

object AuthorizationErrorDialogConfig : AlertDialogConfig(
		title = StringResources.soundcloud_could_not_connect_title,
		messageResId = StringResources.soundcloud_could_not_connect_message,
		negativeButtonResId = StringResources.soundcloud_could_not_connect_ok)
