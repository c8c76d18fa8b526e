/*
 * Reports which app the user picked from the share chooser. createPendingIntent packs the share's
 * source, format, sharing type, file extension and artwork path into a broadcast intent aimed at
 * this receiver. The chooser fires that intent after a pick, and onReceive reads the extras back,
 * resolves the chosen app's label and logs everything through ShareAnalytics. Every logged value
 * may be null.
 */
package com.zalsalin.ap3.share.internal

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.export2.ExportType
import app.media2.PendingIntentFlags
import app.sharing.ShareAnalytics
import app.share.model.LaunchSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ShareBroadcastReceiver : BroadcastReceiver(), KoinComponent {

    companion object {
        fun createPendingIntent(
            context: Context,
            shareSource: LaunchSource,
            exportFormat: ExportType,
            sharingType: String,
            fileExtension: String,
            artworkPath: String?,
        ): PendingIntent {
            val intent = Intent(context, ShareBroadcastReceiver::class.java)
            intent.putExtra("source", shareSource.label)
            intent.putExtra("export_format", exportFormat.name)
            intent.putExtra("sharing_type", sharingType)
            intent.putExtra("file_extension", fileExtension)
            intent.putExtra("artwork_path", artworkPath)
            // Uses request code 0 with FLAG_UPDATE_CURRENT. Intents to this receiver compare equal
            // regardless of their extras, so each new share rewrites the extras of the one
            // existing PendingIntent instead of making a new one.
            return PendingIntent.getBroadcast(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntentFlags.flags,
            )
        }
    }

    private val shareManager: ShareAnalytics by inject()

    override fun onReceive(context: Context?, intent: Intent) {
        val shareAnalyticsAttributeSource = intent.getStringExtra("source")
        val shareAnalyticsAttributeFormat =
            intent.getStringExtra("export_format")?.let { parseExportFormat(it) }

        // A null context leaves the destination null.
        val shareAnalyticsAttributeApp = context?.let {
            resolveChosenAppLabel(context, intent).getOrNull()
        }

        shareManager.logShareCompletedNullable(
            actionSourceName = shareAnalyticsAttributeSource,
            exportFormat = shareAnalyticsAttributeFormat,
            destination = shareAnalyticsAttributeApp,
            sharingType = intent.getStringExtra("sharing_type"),
            fileExtension = intent.getStringExtra("file_extension"),
            artworkPath = intent.getStringExtra("artwork_path"),
        )
    }

    /**
     * A missing chosen component gives a successful null. A package that is not found, or a label
     * that is not a String, throws inside runCatching and becomes a failure, which onReceive turns
     * into null.
     */
    private fun resolveChosenAppLabel(context: Context, intent: Intent): Result<String?> = runCatching {
        val componentName = intent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)
            ?: return@runCatching null
        val applicationInfo =
            context.packageManager.getApplicationInfo(componentName.packageName, 0)
        return@runCatching context.packageManager.getApplicationLabel(applicationInfo) as String
    }

    private fun parseExportFormat(format: String): ExportType {
        return ExportType.valueOf(format);
    }
}
