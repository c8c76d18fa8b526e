/*
 * Sealed base for recycler items, each of which carries a track.
 */
package items.recycler

import app.audio.model.Track

sealed class RecyclerItem {
    abstract val track: Track
}
