/*
 * Carries a track with a screen point and a size for its sound-mark view; equals and hashCode are
 * written by hand so the IntArray is compared by content.
 */
package items.recycler

import app.audio.model.Track

data class SoundMarkClick(
    override val track: Track,
    val animationLocation: IntArray,
    val soundmarkSize: Int
) : RecyclerItem() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false
        other as SoundMarkClick
        if (track != other.track) return false
        // Without contentEquals, two clicks at the same point would compare unequal.
        if (!animationLocation.contentEquals(other.animationLocation)) return false
        return soundmarkSize == other.soundmarkSize
    }

    override fun hashCode(): Int {
        var result = track.hashCode()
        result = 31 * result + animationLocation.contentHashCode()
        result = 31 * result + soundmarkSize
        return result
    }
}
