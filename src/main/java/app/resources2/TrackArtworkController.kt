/*
 * Defines a setting for artwork and an operation that attaches a chosen artwork to a track,
 * returning a Completable.
 */
package app.resources2

import android.graphics.Bitmap
import app.share.model.ShareTarget
import io.reactivex.Completable

interface TrackArtworkController {
  var isArtworkEnabled: Boolean
  fun setTrackArtwork(
    trackId: String,
    shareTarget: ShareTarget?,
    artworkBitmap: Bitmap,
    selectedArtworkId: String,
    showAddVideoPopup: () -> Unit
  ): Completable
}
