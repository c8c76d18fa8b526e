/*
 * A single shared AlertDialogConfig with the SoundCloud upload-successful title and message, and a
 * plain OK negative button.
 */
package com.zalsalin.sessions.sharing.soundcloud.internal

import app.fragment.StringResources

import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

object SoundCloudUploadSuccessfulDialogConfig : AlertDialogConfig(
		title = StringResources.soundcloud_upload_successful,
		messageResId = StringResources.successfully_uploaded_to_soundcloud,
		negativeButtonResId = StringResources.ok)
