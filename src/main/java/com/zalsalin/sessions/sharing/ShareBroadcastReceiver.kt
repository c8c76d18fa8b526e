/*
 * Records a completed native share in analytics once the user picks a target app.
 * createPendingIntent packs the share's source screen, file extension and video and lossless flags
 * into a broadcast intent aimed at this receiver. When that broadcast arrives, onReceive reads
 * those extras back together with the system-supplied chosen component. It resolves that
 * component's app label and sends a SHARE_COMPLETE event through the AnalyticsTracker taken from
 * Koin. Koin must be started before any broadcast arrives.
 */
package com.zalsalin.sessions.sharing

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import com.zalsalin.sessions.common.analytics.domain.model.base.events.ShareEvent
import com.zalsalin.sessions.common.analytics.domain.model.base.share.ShareSource
import com.zalsalin.sessions.common.analytics.domain.model.base.tracker.AnalyticsTracker
import org.koin.core.context.GlobalContext

class ShareBroadcastReceiver : BroadcastReceiver() {

    companion object {
        fun createPendingIntent(
            context: Context,
            shareSource: ShareSource,
            extension: String,
            isVideo: Boolean,
            isLossless: Boolean
        ): PendingIntent {
            val intent = Intent(context, ShareBroadcastReceiver::class.java)
            intent.putExtra("source", shareSource.screenName)
            intent.putExtra("file_extension", extension)
            intent.putExtra("is_video", isVideo)
            intent.putExtra("is_lossless", isLossless)
            // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent and
            // overwrite its extras, so a broadcast carries the metadata of the latest call.
            return PendingIntent.getBroadcast(
                context,
                0,
                intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // On Android 12 and later the intent must be mutable so the system can add
                    // EXTRA_CHOSEN_COMPONENT when it sends the broadcast.
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            )
        }
    }

    override fun onReceive(context: Context?, intent: Intent) {
        // Taken from the global Koin context because the system, not Koin, creates broadcast
        // receivers.
        val analyticsTracker = GlobalContext.get().koin.get<AnalyticsTracker>()
        val source = intent.getStringExtra("source")
        val fileExtension = intent.getStringExtra("file_extension")
        val isVideo = intent.getBooleanExtra("is_video", false)
        val isLossless = intent.getBooleanExtra("is_lossless", false)
        // Nothing is tracked when the intent carries no extras.
        intent.extras?.let { bundle ->
            val component = bundle.get(Intent.EXTRA_CHOSEN_COMPONENT) as ComponentName
            val packageManager = context?.packageManager
            var destination = "n/a"
            // Falls back to "n/a" when the chosen app's label cannot be resolved
            try {
                val info = packageManager?.getApplicationInfo(component.packageName, 0)
                destination = packageManager?.getApplicationLabel(info) as String
            } catch (_: Exception) {
            }

            // Success is always reported as true, and the labels follow the flags; for example,
            // isVideo true with isLossless false gives export_type "video" and audio_type "lossy".
            analyticsTracker.trackEvent(
                ShareEvent.SHARE_COMPLETE,
                mapOf(
                    "source_screen" to source,
                    "success" to true,
                    "destination" to destination,
                    "sharing_type" to "native",
                    "audio_type" to if (isLossless) "lossless" else "lossy",
                    "export_type" to if (isVideo) "video" else "audio",
                    "extension" to fileExtension
                )
            )
        }
    }
}
