/*
 * Posts notifications for copying files to device storage, all on the copy_to_storage_channel. An
 * ongoing progress notice uses id 5001, and a dismissible success or failure result uses id 5002,
 * so the result stays after cancelProgress. getForegroundInfo fills the lateinit builder and
 * creates the channel, so it must run before showProgressNotification. On Android 8 and later,
 * notifications posted before the channel exists are not shown. showProgress reposts the last
 * built progress notice, or a fresh one if none has been built yet.
 */
package share.progress

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import app.fragment.DrawableRes
import java.io.IOException
import androidx.core.app.NotificationCompat as NotificationSupport
import androidx.work.ForegroundInfo

class CopyNotificationHelper(private val context: Context) {

    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * Set only by buildProgressNotification and reposted by showProgress; it stays null until that
     * has run once.
     */
    private var lastNotification: Notification? = null

    private lateinit var progressNotificationBuilder: NotificationSupport.Builder

    private fun createProgressBuilder(): NotificationSupport.Builder {
        // Priority 0 and visibility 1 are NotificationCompat's PRIORITY_DEFAULT and
        // VISIBILITY_PUBLIC. The builder is kept for buildProgressNotification to reuse.
        progressNotificationBuilder = NotificationSupport.Builder(context, "copy_to_storage_channel")
            .setContentTitle("Saving Files...")
            .setSmallIcon(DrawableRes.notificationIcon)
            .setPriority(0)
            .setVisibility(1)
            .setOngoing(true)
            .setOnlyAlertOnce(true);

        val channelName = "Save to Device"
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel = NotificationChannel("copy_to_storage_channel", channelName, importance)
        // Runs on every call; registering the same channel id again is accepted by
        // NotificationManager.
        notificationManager.createNotificationChannel(channel)

        return progressNotificationBuilder;
    }

    private fun buildProgressNotification(): Notification {
        val builder = progressNotificationBuilder
            .setContentTitle("Saving Files...")
            .setPriority(0)
            .setSilent(true);

        lastNotification = builder.build();
        return lastNotification!!
    }

    private fun postNotification(id: Int, notification: Notification) {
        notificationManager.notify(id, notification)
    }

    fun cancelProgress() {
        notificationManager.cancel(5001)
    }

    fun showProgress(): Notification {
        // Without a cached notification, builds a silent ongoing one that is not kept in
        // lastNotification.
        val notification = lastNotification ?: NotificationSupport.Builder(context, "copy_to_storage_channel")
            .setContentTitle("Saving Files...")
            .setSmallIcon(DrawableRes.notificationIcon)
            .setOngoing(true)
            .setPriority(0)
            .setVisibility(1)
            .setOnlyAlertOnce(false)
            .setSilent(true)
            .build()

        notificationManager.notify(5001, notification)
        return notification
    }

    fun getForegroundInfo(): ForegroundInfo {
        val notification = createProgressBuilder().build()

        // The foreground-service type argument exists only from Android 10 (Q); data sync fits a
        // file-copy job.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return ForegroundInfo(
                5001,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        } else {
            return ForegroundInfo(5001, notification)
        }
    }

    fun showFailure(exception: Exception, successCount: Int, total: Int) {
        // IOException is checked first, so a storage error after 3 of 5 files saved still shows
        // the storage message rather than the partial one.
        val message = when {
            exception is IOException -> "Not enough storage. Free up space and retry exporting"
            successCount > 0 -> "Failed to save some files to device"
            else -> "Failed to save files to device"
        }

        val notification = NotificationSupport.Builder(context, "copy_to_storage_channel")
            .setContentTitle("Save failed")
            .setContentText(message)
            .setPriority(1)
            .setVisibility(1)
            .setSmallIcon(DrawableRes.notificationIcon)
            .setOnlyAlertOnce(true)
            .setAutoCancel(true)
            .build();

        postNotification(5002, notification);
    }

    fun showSuccess(count: Int) {

        val notification = NotificationSupport.Builder(context, "copy_to_storage_channel")
            .setContentTitle("Save complete")
            .setContentText("$count files saved successfully")
            .setPriority(1)
            .setVisibility(1)
            .setSmallIcon(DrawableRes.notificationIcon)
            .setOnlyAlertOnce(true)
            .setAutoCancel(true)
            .build();

        postNotification(5002, notification);
    }

    fun showProgressNotification() {

        val notification = buildProgressNotification()
        postNotification(5001, notification)
    }

    companion object
}
