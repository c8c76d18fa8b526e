/*
 * Drives the system notifications for a bulk track export: one ongoing progress notification under
 * ID 1001 and one result notification under ID 1008, each on its own channel. startNotifications
 * must run first, because it fills the two lateinit builders that updateProgress and
 * showExportResult use; reading either builder earlier throws
 * UninitializedPropertyAccessException. updateProgress writes counts into the shared progress
 * builder and stores the result in lastNotification, which makes later showProgress calls reuse
 * that builder instead of a bare one. showExportResult removes the progress notification and then
 * posts the prebuilt result builder with a title chosen from the final counts.
 */
package app.export.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.common.R as CommonR
import app.export.ExportProgressConfig
import app.export.ExportState
import app.ui.R
import com.zalsalin.ap3.share.progress.bulkexport.receiver.CancelExportReceiver
import androidx.core.app.NotificationCompat
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools

class ExportNotificationManager(context: Context): KoinComponent {

    private val context = context

    private val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * Set by updateProgress and cleared by startNotifications. While it is non-null, showProgress
     * updates the progress builder instead of building a new one.
     */
    private var lastNotification: Notification? = null
    /**
     * Assigned by buildFinishedNotification and read only by showExportResult, so a result can be
     * shown only after startNotifications has run.
     */
    private lateinit var finishedNotificationBuilder: NotificationCompat.Builder
    /**
     * One mutable builder shared by updateProgress and showProgress: each call sets text and
     * progress on this same object, so every build carries the values from the most recent call by
     * either method.
     */
    private lateinit var progressNotificationBuilder: NotificationCompat.Builder
    @OptIn(KoinInternalApi::class)
    private val exportCoordinator: ExportProgressManager by lazy(KoinPlatformTools.defaultLazyMode()) {
        // Resolved from the component's own scope if it has one, else from the root scope
        val component: KoinComponent = this
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get<ExportProgressManager>(ExportProgressManager::class, null, null)
    }

    companion object {
        // Notification ID of the export progress notification
        const val EXPORT_NOTIFICATION_ID = 1001
        // Notification ID of the export result notification
        const val EXPORT_NOTIFICATION_ID_FINISH = 1008
        /**
         * Both build methods register these channels with the system each time they run;
         * registering an ID that already exists does not create a second channel.
         */
        private const val CHANNEL_EXPORT_COMPLETED = "export_channel_completed"
        private const val CHANNEL_EXPORT_PROGRESS = "export_channel_progress"
    }

    /**
     * Builds and returns the builder for the finished export notification.
     * Does NOT show it.
     */
    private fun  buildFinishedNotification(config: ExportProgressConfig): NotificationCompat.Builder {
        // The launch intent is null when the package has no launch activity, and then no tap
        // action is attached. Otherwise its extra holds a copy of the config marked FINISHED.
        val iff = context.packageManager.getLaunchIntentForPackage(context.packageName)?.apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("ExportConfig&DolbyOn", config.copy(exportState = ExportState.FINISHED))
            action = "OpenExport&DolbyOn"
        }

        // Request code 1 keeps this PendingIntent separate from the progress one, which uses code
        // 0. Both wrap the same component and action, and extras alone do not make PendingIntents
        // distinct. With equal codes, FLAG_UPDATE_CURRENT here would overwrite the progress
        // intent's IN_PROGRESS config.
        val pendingIntentFinish = iff?.let { PendingIntent.getActivity(context, 1, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE) }

        // Title and text start empty; showExportResult sets them from the final counts just before
        // posting.
        finishedNotificationBuilder = NotificationCompat.Builder(context, CHANNEL_EXPORT_COMPLETED)
            .setAutoCancel(true)
            .setContentTitle("")
            .setContentText("")
            .setSmallIcon(R.drawable.ic_qr_code)
            .setPriority(0)
            .setOnlyAlertOnce(true)
            .apply {
                // Add intent to open app when user taps notification
                pendingIntentFinish?.let {
                    setContentIntent(it)
                }
            }.also {
                val channel = NotificationChannel(
                    CHANNEL_EXPORT_COMPLETED,
                    "Export Completed",
                    NotificationManager.IMPORTANCE_DEFAULT
                ).apply {
                    description = "Exports has finished"
                }
                notificationManager.createNotificationChannel(channel)
            }

        return finishedNotificationBuilder
    }

    /**
     * Builds and returns the builder for the ongoing export progress notification.
     * Does NOT show it.
     */
    private fun buildProgressNotification(config: ExportProgressConfig): NotificationCompat.Builder {
        // Same launch intent as the finished notification, but its config copy is marked
        // IN_PROGRESS.
        val iff =
            context.packageManager.getLaunchIntentForPackage(context.packageName)
                ?.apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    putExtra("ExportConfig&DolbyOn", config.copy(exportState =  ExportState.IN_PROGRESS))
                    action = "OpenExport&DolbyOn"
                }

        val pendingIntentProgress =
            iff?.let {
                PendingIntent.getActivity(
                    context,
                    0,
                    it,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            }

        // Cancel All hands config.sessionId to CancelExportReceiver. The text starts as "Completed
        // 0/N", and N prints as "null" when config.tracks is null.
        progressNotificationBuilder =
            NotificationCompat.Builder(context, CHANNEL_EXPORT_PROGRESS)
                .setSmallIcon(R.drawable.ic_qr_code)
                .addAction(
                    CommonR.drawable.ic_cancel,
                    "Cancel All",
                    CancelExportReceiver.cancelAllPendingIntent(context, config.sessionId)
                )
                .apply {
                    // Add intent to open app when user taps notification
                    pendingIntentProgress?.let {
                        setContentIntent(it)
                    }
                }
                .setOngoing(true)
                .setContentTitle("Exporting your Tracks")
                .setContentText("Completed 0/${config.tracks?.size}")
                .setAutoCancel(false)
                .setPriority(0)
                .setOnlyAlertOnce(true)
                .setProgress(100, 0, false) // Reset progress
                .setVisibility(1) // Public visibility
                .setSilent(false)
                .also {
                    val channel = NotificationChannel(
                        CHANNEL_EXPORT_PROGRESS,
                        "Export Progress",
                        NotificationManager.IMPORTANCE_DEFAULT
                    ).apply {
                        description = "Shows progress of track exports"
                    }
                    notificationManager.createNotificationChannel(channel)
                }

        return progressNotificationBuilder
    }


    /**
     * Cancel all export  notifications (including progress and complete/failed)
     */
    fun cancelAllNotifications() {
        notificationManager.cancel(EXPORT_NOTIFICATION_ID)
        notificationManager.cancel(EXPORT_NOTIFICATION_ID_FINISH)
    }

    /**
     * Cancel progress export notification
     */
    fun cancelProgressNotification() {
        notificationManager.cancel(EXPORT_NOTIFICATION_ID)
    }

    /**
     * Show export progress  notification
     */
    fun showProgress(completed: Int, total: Int): Notification {
        // Integer percent, truncated: completed 3 of total 8 gives 0.375 × 100 = 37.5, which
        // becomes 37. A total of 0 with completed 0 gives NaN, which toInt turns into 0.
        val percent = ((completed.toFloat() / total.toFloat()) * 100f).toInt()

        // Reuses the progress builder, with the given counts, if updateProgress has run this session
        val notification = lastNotification?.let {
            // Only text and progress change here; title, ongoing flag, Cancel All action and tap
            // intent stay as set on the shared builder. When lastNotification is null, the
            // fallback builder below has no action and no tap intent, and it is silent.
            progressNotificationBuilder
                .setContentText("Completed ${completed}/${total}")
                .setProgress(100, percent, false)
                .build()
        } ?: NotificationCompat.Builder(context, CHANNEL_EXPORT_PROGRESS)
            .setContentTitle("Exporting your Tracks")
            .setContentText("Completed ${completed}/${total}")
            .setSmallIcon(R.drawable.ic_qr_code)
            .setOngoing(true)
            .setAutoCancel(false)
            .setPriority(0)
            .setVisibility(1)
            .setOnlyAlertOnce(false)
            .setProgress(100, percent, false)
            .setSilent(true)
            .build()

        // Posting under the same ID as updateProgress replaces the current progress notification
        // rather than adding a second one.
        notificationManager.notify(EXPORT_NOTIFICATION_ID, notification)
        return notification
    }

    /**
     * Initializes export notifications
     *
     * Builds but doesn't show them.
     */
    fun startNotifications(config: ExportProgressConfig):NotificationCompat.Builder{
        // Build progress notification
        this.progressNotificationBuilder =buildProgressNotification(config)
        // Cleared so that a new session starts with showProgress using its own bare builder until
        // updateProgress posts again.
        lastNotification = null
        // Pre-build completion notification
        this.finishedNotificationBuilder = buildFinishedNotification(config)
        // This is the same object that buildProgressNotification already stored in the field.
        return progressNotificationBuilder
    }

    /**
     * UPDATE PROGRESS IN REAL TIME
     */
     fun updateProgress(current : Int, total : Int) {
         // Same truncating percent as showProgress, e.g. current 1 of total 3 gives 33.
         val percent = ((current.toFloat() / total.toFloat()) * 100f).toInt()
         // Title, silence and ongoing state are set again on every call, so any values an earlier
         // caller changed on the shared builder are overwritten.
         val newNotification = progressNotificationBuilder
             .setContentTitle("Exporting your Tracks")
             .setContentText("Completed $current/$total")
             .setPriority(0)
             .setSilent(true)
             .setOngoing(true)
             .setAutoCancel(false)
             .setProgress(100, percent, false)
             .build()

         // Kept so that showProgress knows it can reuse the progress builder.
         lastNotification = newNotification
         notificationManager.notify(EXPORT_NOTIFICATION_ID, newNotification)
    }

    /**
     * Displays final export results
     *
     * Presents the completed/failed notification.
     */
    fun showExportResult(
        completedCount: Int,
        failedCount: Int,
        totalCount: Int,
    ) {

        // Branch order matters. Completed 0, failed 0, total 0 matches the first case: "All 0
        // Track(s) Exported!". Completed 3, failed 0, total 5 falls through to the last case: "3
        // of 5 Exported". Completed 2, failed 1, total 3 gives "2 Exported, 1 Failed".
        val successTitle = when {
            failedCount == 0 && completedCount == totalCount -> {
                "All $totalCount Track(s) Exported!"
            }
            completedCount == 0 -> {
                "All $totalCount Exports Failed"
            }
            failedCount > 0 -> {
                "$completedCount Exported, $failedCount Failed"
            }
            else -> {
                "$completedCount of $totalCount Exported"
            }
        }

        // The text depends only on whether anything succeeded, not on the failure count.
        val successText = when {
            completedCount == 0 -> {
                "Tap to view result"
            }
            else -> {
                "Tap to share tracks"
            }
        }

        // The progress notification is removed first so that the ongoing progress entry and the
        // result are never shown together.
        cancelProgressNotification()
        val finished = finishedNotificationBuilder
            .setContentTitle(successTitle)
            .setContentText(successText)
            .build()
            // A separate ID from the progress notification, so cancelProgressNotification leaves
            // this result in place; only cancelAllNotifications removes it.
            notificationManager.notify(EXPORT_NOTIFICATION_ID_FINISH, finished)
    }
}
