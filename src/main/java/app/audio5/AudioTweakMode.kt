/*
 * Lists five audio adjustment modes as plain constants with no data or behavior attached.
 */
package app.audio5

enum class AudioTweakMode {
    STYLE,
    NOISE_REDUCTION,
    BOOST,
    TRIM,
    TONE
}
