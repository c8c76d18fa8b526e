/*
 * Fade direction for the noise particles: none, fading in, or fading out.
 */
package app.particles

enum class ParticleState {
    NONE,
    SHOW,
    HIDE
}
