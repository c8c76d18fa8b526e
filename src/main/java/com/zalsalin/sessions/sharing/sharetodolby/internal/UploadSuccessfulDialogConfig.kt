/*
 * A single shared AlertDialogConfig with the telemetry upload success title and message, and a
 * plain OK negative button.
 */
package com.zalsalin.sessions.sharing.sharetodolby.internal

import app.fragment.StringResources

import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

object UploadSuccessfulDialogConfig : AlertDialogConfig(
		title = StringResources.telemetry_upload_successful_title,
		messageResId = StringResources.telemetry_upload_successful,
		negativeButtonResId = StringResources.ok)
