/*
 * Builds share chooser intents for exported files. Both public methods feed
 * createActionChooserIntent, which fills a send intent with content URIs, a MIME type and track
 * extras, then lets the caller's lambda adjust it. It then wraps the intent in a chooser that
 * reports the chosen target to ShareBroadcastReceiver and hides the app's own import launcher.
 */
package com.zalsalin.ap3.share.internal

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.export2.ExportType
import app.share.model.LaunchSource
import extensions.putShareExtras
import tracks.TrackFileProvider
import java.io.File

class ShareIntentBuilder(
    private val context: Context,
    private val trackFileProvider: TrackFileProvider,
) {
    private fun createActionChooserIntent(
        tracksIds: List<String>? = null,
        filePaths: List<File>,
        shareSource: LaunchSource,
        sharingType: String,
        exportFormat: ExportType,
        isHighQualityExport: Boolean = false,
        artworkPaths: List<String?>,
        additionalIntentParams: Intent.() -> Unit,
    ): Intent {
        val shareIntent = Intent()
        // Uses ACTION_SEND only when there is exactly one track id. createShareIntent passes none,
        // so its single file goes out in a list under ACTION_SEND_MULTIPLE.
        val isSingleTrackShared = tracksIds != null && tracksIds.size == 1

        val types = filePaths.map { trackFileProvider.getMimeType(it) }
        shareIntent.action = if (isSingleTrackShared) {
            Intent.ACTION_SEND
        } else {
            Intent.ACTION_SEND_MULTIPLE
        }
        shareIntent.type = when {
            types.all { it.startsWith("audio/") } -> "audio/*"
            types.all { it.startsWith("video/") } -> "video/*"
            else -> "*/*"
        }

        val contentUris = filePaths.map { trackFileProvider.getContentUri(it) }
        if (isSingleTrackShared) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUris.first())
        } else {
            shareIntent.putParcelableArrayListExtra(
                Intent.EXTRA_STREAM,
                ArrayList(contentUris),
            )
        }
        // Null track ids are stored as an empty list.
        shareIntent.putStringArrayListExtra(
            "android.intent.extra.TRACK_ID",
            ArrayList(tracksIds ?: emptyList()),
        )
        shareIntent.putExtra("android.intent.extra.TRACK_EXPORT_FORMAT", exportFormat.name)
        shareIntent.putExtra("android.intent.extra.TRACK_ACTION_SOURCE", shareSource.name)
        shareIntent.putExtra("android.intent.extra.TRACK_EXPORT_QUALITY", isHighQualityExport)
        // Runs after all the default settings, so the caller's settings override them.
        additionalIntentParams(shareIntent)

        // The extension and artwork come from the first entries only. first throws on an empty
        // filePaths or artworkPaths list, so both lists must be non-empty.
        val pendingIntent = ShareBroadcastReceiver.createPendingIntent(
            context = context,
            shareSource = shareSource,
            exportFormat = exportFormat,
            sharingType = sharingType,
            fileExtension = filePaths.first().extension,
            artworkPath = artworkPaths.first(),
        )

        // prevent sharing tracks back into the app's own import launcher
        val forbiddenComponents =
            listOf(ComponentName(context.packageName, "com.zalsalin.dolbyon.importing.ImportLauncher"))

        // Gives the chooser no title; the pending intent's sender is how the chosen component
        // reaches ShareBroadcastReceiver.
        val chooserIntent = Intent.createChooser(
            shareIntent,
            null,
            pendingIntent.intentSender,
        )
        chooserIntent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, forbiddenComponents.toTypedArray())
        return chooserIntent
    }

    fun createShareIntent(
        filePath: File,
        packageName: String,
        shareSource: LaunchSource,
        sharingType: String,
        exportFormat: ExportType,
        artworkPath: String?,
    ): Intent {
        return createActionChooserIntent(
            filePaths = listOf(filePath),
            shareSource = shareSource,
            sharingType = sharingType,
            exportFormat = exportFormat,
            artworkPaths = listOf(artworkPath),
        ) {
            // Assigns flags rather than adding to them, granting read access to the content URIs;
            // setPackage limits the share to that one app.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            setPackage(packageName)
        }
    }

    fun createTracksShareIntent(
        tracksIds: List<String>?,
        filePaths: List<File>,
        shareSource: LaunchSource,
        sharingType: String,
        exportFormat: ExportType,
        isHighQualityExport: Boolean,
        artworkPaths: List<String?>,
    ): Intent {
        return createActionChooserIntent(
            tracksIds = tracksIds,
            filePaths = filePaths,
            shareSource = shareSource,
            sharingType = sharingType,
            exportFormat = exportFormat,
            isHighQualityExport = isHighQualityExport,
            artworkPaths = artworkPaths,
        ) {
            putShareExtras()
        }
    }
}
