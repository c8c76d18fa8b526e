/*
 * Immutable snapshot of a screen's fullscreen, playback and progress state; default starts with
 * every flag false and every number zero, including the track duration.
 */
package app.livestream.noisereduction

data class NoiseReductionViewState(
    val isFullscreen: Boolean,
    val isPlaying: Boolean,
    val trackDurationUs: Long,
    val progressInPromils: Int,
    val progressInSeconds: Float,
    val wasFullScreenModeOpened: Boolean) {
    companion object {
        @JvmStatic
        val default = NoiseReductionViewState(
            false,
            false,
            0L,
            0,
            0f,
            false
        )
    }
}
