package app.state2

import app.audio5.AudioTweak
import app.recording3.Tweaks

/**
 * The engine's tweaks as the settings snapshot a recording or an import reports.
 */
fun Tweaks.toSettingsState() = AudioTweak(
    enhancedAudioEnabled = isEnhancedAudioEnabled(),
    noiseReductionEnabled = isNoiseReductionEnabled(),
    profile = profile,
    profileIntensity = intensity,
    bassDB = bassDB,
    trebleDB = trebleDB,
    loudnessDB = loudnessDB,
    midsDB = midsDB,
    noiseReductionIntensity = noiseReductionIntensity,
)
