/*
 * Pairs a track with its selection state as one value with data-class equality.
 */
package app.library

import app.audio.model.Track
import app.selection.SelectionState

data class LibraryItemModel(
    val track: Track,
    val state: SelectionState,
)
