/*
 * Maps each effect subtype to its tweak mode. The when has no else branch, so a new subtype fails
 * to compile until it gets a case here.
 */
package cysafen

import app.audio5.AudioTweakMode

fun AudioEffect2.toEffectType(): AudioTweakMode {
    return when (this) {
        is AudioEffect2.Boost -> AudioTweakMode.BOOST
        is AudioEffect2.NoiseReduction -> AudioTweakMode.NOISE_REDUCTION
        is AudioEffect2.Style -> AudioTweakMode.STYLE
        is AudioEffect2.Tone -> AudioTweakMode.TONE
        is AudioEffect2.Trim -> AudioTweakMode.TRIM
    }
}
