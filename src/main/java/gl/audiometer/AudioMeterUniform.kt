/*
 * Names of the uniforms in the audio meter shader, passed through getName to the shader manager.
 */
package gl.audiometer

enum class AudioMeterUniform(val getName: String) {
    TIME("time"),
    RESOLUTION("resolution"),
    RMS("rms"),
    START_COLOR("startColor"),
    END_COLOR("endColor"),
    CLIPPING_TINT_COLOR("clippingTintColor"),
    MIN_MOUNTAIN_HEIGHT("minMountainHeight"),
    MAX_MOUNTAIN_HEIGHT("maxMountainHeight"),
    CLIPPING_TINT_ALPHA("clippingTintAlpha"),
    NOISE_TEX("noiseTex"),
}
