/*
 * Bundles one immutable set of audio settings: enable switches, a profile with its intensity, and
 * bass, treble, loudness, mids and noise-reduction levels.
 */
package app.audio5

data class AudioTweak(
    val enhancedAudioEnabled: Boolean,
    val noiseReductionEnabled: Boolean,
    val profile: String,
    val profileIntensity: Float,
    val bassDB: Float,
    val trebleDB: Float,
    val loudnessDB: Float,
    val midsDB: Float,
    val noiseReductionIntensity: Float
)
