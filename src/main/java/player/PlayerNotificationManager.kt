/*
 * Wraps a media3 PlayerNotificationManager whose content comes from an ArtworkProvider. Track id,
 * title, thumbnail path and activity class are stored in the provider, then the notification is
 * invalidated so it is rebuilt with them. Player changes and invalidations are scheduled on the
 * main scheduler instead of running on the caller's thread. The setters return this so that
 * PlaybackController can chain setActivityClass, setTrack and setPlayer.
 */
package player

import android.app.Activity
import android.content.Context
import android.support.v4.media.session.MediaSessionCompat
import app.audio.model.Track
import app.rx.AppRxSchedulers
import androidx.media3.common.Player

class PlayerNotificationManager(context: Context, private val schedulers: AppRxSchedulers) {
    private val notificationListener = ArtworkProvider(context, schedulers)

    private val notificationManager: androidx.media3.ui.PlayerNotificationManager = androidx.media3.ui.PlayerNotificationManager
        .Builder(
            context,
            778774,
            "Dolby234&PLAYER_CHANNEL_ID",
        )
        .setMediaDescriptionAdapter(
            notificationListener,
        )
        .build()

    fun requestUpdate() = postNotificationUpdate()

    fun setActivityClass(activityClass: Class<Activity>): PlayerNotificationManager {
        notificationListener.setActivityClass(activityClass)
        return this
    }

    fun setMediaSessionToken(token: MediaSessionCompat.Token) {
        notificationManager.setMediaSessionToken(token)
    }

    /**
     * A null player detaches the notification. The change applies asynchronously, after this
     * method returns.
     */
    fun setPlayer(player: Player?): PlayerNotificationManager = also {
        schedulers.main.scheduleDirect {
            notificationManager.setPlayer(player)
        }
    }

    fun setTitle(title: String, updateNotification: Boolean): PlayerNotificationManager {
        notificationListener.setDescription(title)
        if (updateNotification) postNotificationUpdate()
        return this
    }

    /**
     * Stores all three values before a single invalidation; setTitle is passed false to avoid a
     * second one.
     */
    fun setTrack(track: Track) = apply {
        setTrackId(track.trackId)
        setTitle(track.title, false)
        setThumbnailPath(track.thumbnailPath)
        postNotificationUpdate()
    }

    private fun setThumbnailPath(thumbnailPath: String?): PlayerNotificationManager {
        notificationListener.setUrl(thumbnailPath)
        return this
    }

    private fun setTrackId(trackId: String): PlayerNotificationManager {
        notificationListener.setTrackId(trackId)
        return this
    }

    private fun postNotificationUpdate() {
        schedulers.main.scheduleDirect { notificationManager.invalidate() }
    }
}
