package app.mapping

import app.audio.model.CysaFen
import app.audio5.AudioTweak

/**
 * Copies every field one to one; only the DB casing differs.
 */
fun AudioTweak.toCysaFen() = CysaFen(
    enhancedAudioEnabled = isEnhancedAudioEnabled,
    noiseReductionEnabled = isNoiseReductionEnabled,
    profile = profile,
    profileIntensity = profileIntensity,
    bassDB = bassDb,
    trebleDB = trebleDb,
    loudnessDB = loudnessDb,
    midsDB = midsDb,
    noiseReductionIntensity = noiseReductionIntensity,
)
