/*
 * Recycler item for a click on a track, holding an animation location array and a soundmark size.
 * Equality, hashing and toString treat the array by its contents rather than by reference, so two
 * clicks with equal coordinates count as equal.
 */
package items.recycler

import app.audio.model.Track

class Click(
    override val track: Track,
    val animationLocation: IntArray,
    val soundmarkSize: Int
) : RecyclerItem() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Click

        if (track != other.track) return false
        if (!animationLocation.contentEquals(other.animationLocation)) return false
        return soundmarkSize == other.soundmarkSize
    }

    override fun hashCode(): Int {
        var result = track.hashCode()
        result = 31 * result + animationLocation.contentHashCode()
        result = 31 * result + soundmarkSize
        return result
    }

    override fun toString(): String =
        "Click(track=$track, animationLocation=${animationLocation.contentToString()}, soundmarkSize=$soundmarkSize)"
}
