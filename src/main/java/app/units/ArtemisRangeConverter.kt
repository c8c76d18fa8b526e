package app.units

import app.audio5.AudioTweakMode
import kotlin.math.round

/**
 * Linear map between the tool sliders' raw progress and the engine's values: boost and tone
 * progress 0..12 are -6..+6 dB (the level the sliders show, the midpoint 6 is 0 dB); noise
 * reduction and style intensity progress 0..10 are a 0..1 scale, 0 switching noise reduction off.
 * Trim positions pass through unchanged.
 */
class ArtemisRangeConverter : ValueConverter {

    private class Range(val uiMax: Int, val artemisMin: Float, val artemisMax: Float)

    private fun rangeOf(tool: AudioTweakMode): Range? = when (tool) {
        AudioTweakMode.BOOST, AudioTweakMode.TONE -> Range(12, -6f, 6f)
        AudioTweakMode.NOISE_REDUCTION, AudioTweakMode.STYLE -> Range(10, 0f, 1f)
        AudioTweakMode.TRIM -> null
    }

    override fun toArtemisValue(uiValue: Int, tool: AudioTweakMode): Float {
        val range = rangeOf(tool) ?: return uiValue.toFloat()
        val ui = uiValue.coerceIn(0, range.uiMax)
        return range.artemisMin + (range.artemisMax - range.artemisMin) * ui / range.uiMax
    }

    override fun toUiValue(artemisValue: Float, tool: AudioTweakMode): Float {
        val range = rangeOf(tool) ?: return artemisValue
        val value = artemisValue.coerceIn(range.artemisMin, range.artemisMax)
        // Rounded to the nearest slider step, so float error never drops a step when truncated.
        return round((value - range.artemisMin) / (range.artemisMax - range.artemisMin) * range.uiMax)
    }
}
