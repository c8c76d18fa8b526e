package app.mapping

import app.audio.model.CysaFen
import app.audio5.AudioTweak

/**
 * Copies every field one to one.
 */
fun AudioTweak.toCysaFen() = CysaFen(
    enhancedAudioEnabled = enhancedAudioEnabled,
    noiseReductionEnabled = noiseReductionEnabled,
    profile = profile,
    profileIntensity = profileIntensity,
    bassDB = bassDB,
    trebleDB = trebleDB,
    loudnessDB = loudnessDB,
    midsDB = midsDB,
    noiseReductionIntensity = noiseReductionIntensity,
)
