/*
 * Runs a media-playback foreground service and reports its lifecycle to a player state holder
 * shared through a Koin scope. Each start command marks the holder started, posts a notification
 * and promotes the service to the foreground, then marks the holder foreground. Destroying the
 * service marks it destroyed. From API 31, when the platform refuses the foreground start, the
 * service stops itself rather than being restarted.
 */
package com.zalsalin.sessions.player.player

import android.app.ForegroundServiceStartNotAllowedException
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.TypeQualifier
import player.PlaybackController
import player.PlayerStateHolder

class KillNotificationsService : Service() {

    /**
     * Koin returns the scope already registered under this id and qualifier, or creates it, so
     * other code using the same scope sees the same holder.
     */
    private val playerController: PlayerStateHolder = getKoin()
        .getOrCreateScope("ArtemisPlayerScopeId", TypeQualifier(PlaybackController::class))
        .get()

    private fun startForegroundNotification() {
        val notification = NotificationCompat.Builder(
            this,
            "Dolby234&PLAYER_CHANNEL_ID"
        ).build()

        // Before API 33 the two-argument overload is used; the newer call passes the media
        // playback service type explicitly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            startForeground(778774, notification)
        } else {
            // For API 33+
            startForeground(
                778774,
                notification,
                FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
            )
        }
        // This is reached only after startForeground returned, so the holder is marked foreground
        // only once promotion succeeded.
        playerController.setForeground()
    }

    private fun refreshForeground() {
        // Started is set before the foreground attempt, so it stays set even when that attempt
        // throws and the service stops itself.
        playerController.setStarted()
        startForegroundNotification()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        super.onDestroy()
        playerController.setDestroyed()
    }

    /**
     * From API 31 a foreground start from the background throws, so the service stops itself and
     * asks not to be recreated.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                refreshForeground()
            } catch (e: ForegroundServiceStartNotAllowedException) {
                // app in the background
                return stopSelfOnFailure()
            }
        } else {
            refreshForeground()
        }

        // On success, the restart mode is whatever the base Service returns.
        return super.onStartCommand(intent, flags, startId)
    }

    private fun stopSelfOnFailure(): Int {
        stopSelf()
        return Service.START_NOT_STICKY
    }
}
