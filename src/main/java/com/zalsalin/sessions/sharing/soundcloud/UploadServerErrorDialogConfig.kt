/*
 * A single shared AlertDialogConfig that passes exactly the same title, message and
 * negative-button resources as UploadErrorAlertDialog.
 */
package com.zalsalin.sessions.sharing.soundcloud

import app.fragment.StringResources

import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

object UploadServerErrorDialogConfig : AlertDialogConfig(
		title = StringResources.soundcloud_upload_failed,
		messageResId = StringResources.soundcloud_upload_failed_tracks_longer,
		negativeButtonResId = StringResources.soundcloud_upload_failed_ok)
