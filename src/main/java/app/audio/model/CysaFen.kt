/*
 * Parcelable, mutable holder of audio settings: enhancement and noise-reduction switches, a
 * profile with its intensity, and bass, treble, loudness and mids levels in dB.
 */
package app.audio.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CysaFen(
	var enhancedAudioEnabled: Boolean = true,
	var noiseReductionEnabled: Boolean = true,
	var profile: String? = "",
	var profileIntensity: Float = 0f,
	var bassDB: Float = 0f,
	var trebleDB: Float = 0f,
	var loudnessDB: Float = 0f,
	var midsDB: Float = 0f,
	var noiseReductionIntensity: Float = 1f
) : Parcelable
