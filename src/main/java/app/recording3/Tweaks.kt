package app.recording3

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes only constructor properties, so initialEnhancedAudioEnabled is rebuilt from
 * enhancedAudioEnabled after unparcelling.
 */
@Parcelize
data class Tweaks(
    private val noiseReductionEnabled: Boolean = true,
    private val enhancedAudioEnabled: Boolean = true,
    var profile: String = "auto",
    val intensity: Float = 1.0f,
    val bassDB: Float = 0f,
    val trebleDB: Float = 0f,
    val loudnessDB: Float = 0f,
    val midsDB: Float = 0f,
    var noiseReductionIntensity: Float = 1.0f
) : Parcelable, com.zalsalin.arosdk.platformwrapper.a_2 {
    // Copy of the enhanced audio flag taken at construction; not parcelled
    private val initialEnhancedAudioEnabled: Boolean = enhancedAudioEnabled

    override fun a(): Float = noiseReductionIntensity

    override fun b(): Float = midsDB

    override fun c(): Float = trebleDB

    override fun e(): Float = loudnessDB

    override fun g(): Float = bassDB

    override fun f(): Boolean = enhancedAudioEnabled

    override fun d(): String = profile

    override fun h(): Float = intensity

    fun isEnhancedAudioEnabled(): Boolean = enhancedAudioEnabled

    fun isNoiseReductionEnabled(): Boolean = noiseReductionEnabled
}
