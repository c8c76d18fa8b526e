/*
 * Converts between integer UI values and float Artemis values for each audio tweak mode.
 */
package app.units

import app.audio5.AudioTweakMode

interface ValueConverter {
    fun toArtemisValue(uiValue: Int, tool: AudioTweakMode): Float

    fun toUiValue(artemisValue: Float, tool: AudioTweakMode): Float
}
