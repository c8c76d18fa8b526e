/*
 * A single shared AlertDialogConfig with the SoundCloud upload-failed title, tracks-longer message
 * and upload-failed negative button.
 */
package com.zalsalin.sessions.sharing.soundcloud

import app.fragment.StringResources

import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

object UploadErrorAlertDialog : AlertDialogConfig(
		title = StringResources.soundcloud_upload_failed,
		messageResId = StringResources.soundcloud_upload_failed_tracks_longer,
		negativeButtonResId = StringResources.soundcloud_upload_failed_ok)
