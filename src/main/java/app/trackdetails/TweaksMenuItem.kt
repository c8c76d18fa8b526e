/*
 * Entries of a tweaks menu as a sealed hierarchy, so a when over it can be exhaustive. Four
 * entries carry the effect or SoundProfile they edit, and six are stateless singletons.
 */
package app.trackdetails

import cysafen.AudioEffect2

sealed class TweaksMenuItem {

    data class BoostTweakItem(val tweak: AudioEffect2.Boost): TweaksMenuItem()
    data class NoiseReductionTweakItem(val tweak: AudioEffect2.NoiseReduction): TweaksMenuItem()
    data class ToneTweakItem(val tweak: AudioEffect2.Tone): TweaksMenuItem()
    data class StyleIntensityTweakItem(val styleTweaksTool: SoundProfile): TweaksMenuItem()

    object BackItem: TweaksMenuItem()
    object ResetItem: TweaksMenuItem()
    object ApplyItem: TweaksMenuItem()
    object DismissItem: TweaksMenuItem()
    object LoadingItem: TweaksMenuItem()
    object InfoItem: TweaksMenuItem()

}
