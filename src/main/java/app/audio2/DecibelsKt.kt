package app.audio2

import kotlin.math.max

/**
 * Converts a linear amplitude ratio to decibels, floored at -200 dB.
 */
fun Float.toDecibels() = max(-200f, 20f * kotlin.math.log10(this))
