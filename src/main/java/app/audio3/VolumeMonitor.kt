package app.audio3

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Watches the music stream while registered: volume changes are written to the system settings,
 * so an observer on them re-reads the stream and publishes whether the device is muted (volume 0
 * or the stream muted).
 */
class VolumeMonitor(private val context: Context) {

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val mutedState = MutableStateFlow(isMuted())
    private var observer: ContentObserver? = null

    val deviceMuted: StateFlow<Boolean> = mutedState.asStateFlow()

    fun register() {
        if (observer != null) return
        mutedState.value = isMuted()
        val volumeObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean) {
                mutedState.value = isMuted()
            }
        }
        context.contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver)
        observer = volumeObserver
    }

    fun unregister() {
        observer?.let { context.contentResolver.unregisterContentObserver(it) }
        observer = null
    }

    private fun isMuted(): Boolean =
        audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0 ||
            audioManager.isStreamMute(AudioManager.STREAM_MUSIC)
}
