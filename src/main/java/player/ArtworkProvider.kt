package player

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import app.rx.AppRxSchedulers
import androidx.media3.common.Player
import androidx.media3.ui.PlayerNotificationManager
import java.util.concurrent.atomic.AtomicBoolean

class ArtworkProvider(
    private val context: Context,
    private val appRxSchedulers: AppRxSchedulers
) : PlayerNotificationManager.MediaDescriptionAdapter {
    private var url: String? = null
    private var pendingIntent: PendingIntent? = null
    private var bitmap: Bitmap? = null
    /**
     * Starts true so the first call to getCurrentLargeIcon() decodes the bitmap.
     */
    private var bitmapPending = AtomicBoolean(true)
    private var description = ""
    private var trackId = ""
    private var activityClass: Class<Activity> = Activity::class.java

    fun setActivityClass(_activityClass: Class<Activity>) {
        activityClass = _activityClass
    }

    fun setUrl(_url: String?) {
        // If not changed.
        if (url == _url) return

        url = _url
        // A new url marks the current bitmap stale, so the next getCurrentLargeIcon() call recycles it and decodes
        // again.
        bitmapPending.set(true)
    }

    fun setDescription(_description: String) {
        description = _description
    }

    fun setTrackId(_trackId: String) {
        // If not changed.
        if (trackId == _trackId) return

        // The intent is built here from the current activityClass, so a later setActivityClass
        // only takes effect when the track id next changes.
        trackId = _trackId

        // Pending intent that opens the configured activity with a deep link to the track details of this track.
        val contentIntent: Intent = Intent(context.applicationContext, activityClass)
            .setData(Uri.parse("https://player.example/main/library/track_details?track_details_track_id=$trackId"))
        // FLAG_IMMUTABLE keeps holders of the PendingIntent from changing the intent.
        // FLAG_UPDATE_CURRENT updates a matching existing one in place.
        this.pendingIntent = PendingIntent.getActivity(
            context,
            0,
            contentIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    override fun getCurrentLargeIcon(
        player: Player,
        callback: PlayerNotificationManager.BitmapCallback
    ): Bitmap? {
        if (bitmapPending.compareAndSet(true, false)) {
            // After this, the return below yields null until the new decode has been stored.
            bitmap?.recycle()

            appRxSchedulers.io.scheduleDirect {
                // With a null url the flag is set again, so a later call recycles again and
                // starts another attempt.
                val currentUrl = url
                if (currentUrl == null) {
                    this@ArtworkProvider.bitmapPending.set(true)
                } else {
                    val decoded = BitmapFactory.decodeFile(currentUrl)
                    this@ArtworkProvider.bitmap = decoded
                    decoded?.let(callback::onBitmap)
                }
            }
        }

        // A recycled bitmap is not handed out.
        return if (bitmap?.isRecycled == true) null else bitmap
    }

    override fun getCurrentContentTitle(player: Player): CharSequence {
        return description
    }

    override fun getCurrentContentText(player: Player): CharSequence {
        return ""
    }

    override fun createCurrentContentIntent(player: Player): PendingIntent? {
        return pendingIntent
    }

    companion object

}
