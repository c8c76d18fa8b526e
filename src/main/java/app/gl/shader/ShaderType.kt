/*
 * Names the shader programs; AUDIO_METER's name selects the audio shader sources.
 */
package app.gl.shader

enum class ShaderType {
    AUDIO_METER,
    NOISE_PARTICLES
}
