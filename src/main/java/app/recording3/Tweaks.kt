/*
 * Parcelable audio-processing settings that also implement the SDK Tweaks interface by mapping its
 * properties onto this class's fields.
 */
package app.recording3

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Tweaks(
    private val noiseReductionEnabled: Boolean = true,
    private val enhancedAudioEnabled: Boolean = true,
    override var profile: String = "auto",
    override val intensity: Float = 1.0f,
    val bassDB: Float = 0f,
    val trebleDB: Float = 0f,
    val loudnessDB: Float = 0f,
    val midsDB: Float = 0f,
    var noiseReductionIntensity: Float = 1.0f
) : Parcelable, com.zalsalin.arosdk.platformwrapper.Tweaks {
    // Copy of the enhanced audio flag taken at construction; not parcelled
    private val initialEnhancedAudioEnabled: Boolean = enhancedAudioEnabled

    /**
     * Read through a getter, so later changes to the mutable noiseReductionIntensity appear here.
     */
    override val noiseScale: Float get() = noiseReductionIntensity

    override val midsDb: Float get() = midsDB

    override val trebleDb: Float get() = trebleDB

    override val loudnessDb: Float get() = loudnessDB

    override val bassDb: Float get() = bassDB

    /**
     * Follows enhancedAudioEnabled, not noiseReductionEnabled.
     */
    override val isProcessingEnabled: Boolean get() = enhancedAudioEnabled

    fun isEnhancedAudioEnabled(): Boolean = enhancedAudioEnabled

    fun isNoiseReductionEnabled(): Boolean = noiseReductionEnabled
}
