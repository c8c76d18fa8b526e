/*
 * Sets up three silent notification channels and builds the ongoing recording notification.
 * createChannels creates the recording, player and push channels, but only when
 * sdkVersionChecker.isAlwaysEnabled() returns true. It has to run before anything posts to those
 * channels, and BaseApplication calls it at startup. buildNotification targets the recording
 * channel and opens the app's launch activity when tapped.
 */
package app.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.fragment.DrawableRes
import app.fragment.StringResources
import app.media2.FeatureSupport
import androidx.core.app.NotificationCompat

class NotificationHelper(
    private val context: Context,
    private val sdkVersionChecker: FeatureSupport
) {
    
    companion object {
        /**
         * The system keys each channel and the user's settings for it by this id, so changing an
         * id creates a new channel and leaves the old one behind.
         */
        private const val RECORDING_CHANNEL_ID = "Dolby234&RECORDING_CHANNEL_ID"
        private const val PLAYER_CHANNEL_ID = "Dolby234&PLAYER_CHANNEL_ID"
        private const val FCM_NOTIFICATIONS_CHANNEL_ID = "Dolby234&FCM_NOTIFICATIONS_CHANNEL_ID"
    }
    
    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    
    private fun createChannel(name: String, descriptionText: String, channelId: String) {
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channel = NotificationChannel(channelId, name, importance).apply {
            description = descriptionText
            // A null sound makes the channel silent; from Android 8 onward the channel's sound
            // takes precedence over the builder's setSound.
            setSound(null, null)
        }
        // Creating a channel whose id already exists only updates its name and description, so
        // calling this on every launch leaves user settings intact.
        notificationManager.createNotificationChannel(channel)
    }

    fun createChannels() {
        // NotificationChannel exists only from API 26, and this check is the only gate in front of
        // these calls.
        if (sdkVersionChecker.isAlwaysEnabled()) {
            context.getString(StringResources.recording_channel_name).let { name ->
                val descriptionText = context.getString(StringResources.recording_channel_description)
                createChannel(name, descriptionText, RECORDING_CHANNEL_ID)
            }
            context.getString(StringResources.player_channel_name).let { name ->
                val descriptionText = context.getString(StringResources.player_channel_description)
                createChannel(name, descriptionText, PLAYER_CHANNEL_ID)
            }
            context.getString(StringResources.fcm_channel_name).let { name ->
                val descriptionText = context.getString(StringResources.fcm_channel_description)
                createChannel(name, descriptionText, FCM_NOTIFICATIONS_CHANNEL_ID)
            }
        }
    }
    
    fun buildNotification(): Notification {
        // The launch intent for this app's own launcher activity; SINGLE_TOP keeps an activity
        // already on top from being started again.
        val notificationIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?.setPackage(null)
            ?.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
        
        // With request code 0 every call yields the same PendingIntent identity; FLAG_IMMUTABLE
        // sets the mutability that apps targeting API 31 or higher must specify.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            notificationIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
        
        // setOngoing stops the user from swiping it away, and priority 0 equals PRIORITY_DEFAULT,
        // which matters only on versions without channels.
        return NotificationCompat.Builder(context, RECORDING_CHANNEL_ID)
            .setPriority(0)
            .setSmallIcon(DrawableRes.notification_icon)
            .setSound(null)
            .setContentTitle(context.resources.getString(StringResources.recording_notification_title))
            .setContentText(context.resources.getString(StringResources.recording_notification_text))
            .setOngoing(true)
            .setContentIntent(pendingIntent)
            .build()
    }
}
