/*
 * Contract for a video player: read-only status and titles, writable mute flag and URIs, plus
 * looping, play and pause.
 */
package app.playback

import android.net.Uri

interface PlaybackControls {
    val title: String?
    val subtitle: String?
    val isPlaying: Boolean
    var isMuted: Boolean
    var videoUri: Uri
    var fallbackUri: Uri
    val isCompleted: Boolean
    val isReady: Boolean

    fun setLooping(looping: Boolean)
    fun play()
    fun pause()
}
