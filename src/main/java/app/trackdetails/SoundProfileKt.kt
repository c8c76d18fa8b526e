/*
 * Copies any sound profile while keeping its subclass, replacing only selected and intensity.
 */
package app.trackdetails

/**
 * Each parameter defaults to the receiver's current value, so Amped(false, 10).copyWith(selected =
 * true) gives Amped(true, 10).
 */
fun SoundProfile.copyWith(
    selected: Boolean = this.selected,
    intensity: Int = this.intensity,
): SoundProfile {
    // The when is exhaustive over the sealed subclasses, so adding a subclass without a branch
    // here stops compilation.
    return when (this) {
        is SoundProfile.Standard -> this.copy(
            selected = selected,
            intensity = intensity
        )
        is SoundProfile.Amped -> this.copy(
            selected = selected,
            intensity = intensity
        )
        is SoundProfile.Natural -> this.copy(
            selected = selected,
            intensity = intensity
        )
        is SoundProfile.Lyric -> this.copy(
            selected = selected,
            intensity = intensity
        )
        is SoundProfile.Thump -> this.copy(
            selected = selected,
            intensity = intensity
        )
        is SoundProfile.Deep -> this.copy(
            selected = selected,
            intensity = intensity
        )
        is SoundProfile.Off -> this.copy(
            selected = selected,
            intensity = intensity
        )
    }
}
