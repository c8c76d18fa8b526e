/*
 * Mutable playback snapshot: playing flag, two progress values, optional audio levels.
 */
package player

import app.media.AudioLevel

data class PlayerStatus(
    var isPlaying: Boolean,
    var progressInPromils: Int,
    var progressInSeconds: Float,
    var audioLevels: List<AudioLevel>? = null
)
