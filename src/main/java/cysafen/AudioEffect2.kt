/*
 * Describes the editing tools as a closed set of effect types. Each type carries its icon, tool
 * label and title resources plus a modified flag. Subtypes keep their settings as immutable data
 * and pass the flag up to the base class, which is what isModified reports.
 */
package cysafen

import app.audio.model.TimeRange
import app.fragment.DrawableRes
import app.fragment.StringResources

sealed class AudioEffect2(
    val drawableId: Int,
    val toolLabel: Int,
    val title: Int,
    private val modified: Boolean,
) {
    /**
     * Declared open, so a subtype could judge modification from its own values instead of the
     * stored flag.
     */
    open fun isModified() = modified

    data class Style(
        private val modified: Boolean = false,
    ) : AudioEffect2(DrawableRes.effect_style, StringResources.effect_style,StringResources.effect_style,modified)

    data class Tone(
        private val modified: Boolean = false,
        val bass: Int = 0,
        val mids: Int = 0,
        val treble: Int = 0,
    ) : AudioEffect2(DrawableRes.effect_tone, StringResources.effect_tone,StringResources.effect_tone,modified)

    /**
     * Only NoiseReduction has a separate title resource; the other subtypes repeat their tool
     * label as the title.
     */
    data class NoiseReduction(
        private val modified: Boolean = false,
        val value: Int = 5,
    ) : AudioEffect2(DrawableRes.effect_noise_reduction, StringResources.effect_noise_reduction, StringResources.effect_noise_reduction_title,modified)

    data class Boost(
        private val modified: Boolean = false,
        val value: Int = 10,
    ) : AudioEffect2(DrawableRes.effect_boost, StringResources.effect_boost, StringResources.effect_boost,modified)

    data class Trim(
        private val modified: Boolean = false,
        val timeRange: TimeRange = TimeRange.DEFAULT,
    ) : AudioEffect2(DrawableRes.effect_trim, StringResources.effect_trim,StringResources.effect_trim,modified)
}
