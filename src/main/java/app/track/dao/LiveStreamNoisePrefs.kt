/*
 * Stores one float noise-reduction level for live streams.
 */
package app.track.dao

import app.system.SharedPrefsWrapper

class LiveStreamNoisePrefs(private val prefs: SharedPrefsWrapper) {

    fun getNoiseReduction() = prefs
        .readFloat(LIVE_STREAM_NOISE_REDUCTION, 1f)

    fun setNoiseReduction(noiseReduction: Float) {
        prefs.writeValue(LIVE_STREAM_NOISE_REDUCTION, noiseReduction)
    }

    /**
     * Writes 1f, the same value an unset key reads as, so after a reset getNoiseReduction returns
     * what it returned before any value was set.
     */
    fun resetNoiseReduction() = setNoiseReduction(1f)

    companion object {

        private const val LIVE_STREAM_NOISE_REDUCTION = "live_stream_noise_reduction"

    }

}
