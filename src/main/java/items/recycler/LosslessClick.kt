/*
 * Holds a track, its lossless button's screen coordinates and the screen height.
 */
package items.recycler

import app.audio.model.Track

data class LosslessClick(
    override val track: Track,
    val positionX: Int,
    val positionY: Int,
    val losslessButtonTopY: Int,
    val screenHeight: Int
) : RecyclerItem()
