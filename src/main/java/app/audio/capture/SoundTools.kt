/*
 * Gson data holder for sound-processing settings: style name and intensity, noise-reduction and
 * enhanced-audio switches, trebleDB, loudnessDB, bassDB and midsDB, noise-reduction intensity, and
 * trim start and end.
 */
package app.audio.capture

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Each field annotation pins the JSON key to the property's own name, so renaming a property alone
 * does not change the serialized form.
 */
data class SoundTools(
    @field:JsonField("styleName")
    val styleName: String,
    @field:JsonField("noiseReductionEnabled")
    val noiseReductionEnabled: Boolean,
    @field:JsonField("enhancedAudioEnabled")
    val enhancedAudioEnabled: Boolean,
    @field:JsonField("styleIntensity")
    val styleIntensity: Float,
    @field:JsonField("trebleDB")
    val trebleDB: Float,
    @field:JsonField("loudnessDB")
    val loudnessDB: Float,
    @field:JsonField("bassDB")
    val bassDB: Float,
    @field:JsonField("midsDB")
    val midsDB: Float,
    @field:JsonField("noiseReductionIntensity")
    val noiseReductionIntensity: Float,
    @field:JsonField("trimStart")
    val trimStart: Double,
    @field:JsonField("trimEnd")
    val trimEnd: Double
)
