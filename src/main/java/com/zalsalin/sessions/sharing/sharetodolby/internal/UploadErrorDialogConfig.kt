/*
 * A single shared AlertDialogConfig with the telemetry upload error title, message and
 * negative-button string resources.
 */
package com.zalsalin.sessions.sharing.sharetodolby.internal

import app.fragment.StringResources

import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

object UploadErrorDialogConfig : AlertDialogConfig(
		title = StringResources.telemetry_upload_error_title,
		messageResId = StringResources.telemetry_upload_error,
		negativeButtonResId = StringResources.telemetry_upload_error_ok)
