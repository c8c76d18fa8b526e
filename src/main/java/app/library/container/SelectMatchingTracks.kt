/*
 * Selects the items of the first list whose track id appears in the second list, and returns a
 * list of the same length and order.
 */
package app.library.container

import app.library.LibraryItemModel
import app.selection.SelectionState

internal object SelectMatchingTracks : (List<LibraryItemModel>, List<LibraryItemModel>) -> List<LibraryItemModel> {
    override fun invoke(currentItems: List<LibraryItemModel>, tracksToSelect: List<LibraryItemModel>): List<LibraryItemModel> {
        // A set of ids drops duplicates and makes membership checks quick; for example, ids [2,7]
        // mark only the items with id 2 or 7.
        val trackIdsToSelect = tracksToSelect.map { it.track.trackId }.toSet()
        return currentItems.map { itemModel ->
            if (itemModel.track.trackId in trackIdsToSelect) {
                itemModel.copy(state = SelectionState.SELECTED)
            } else {
                // An unmatched item is returned as the same instance, keeping its prior state.
                itemModel
            }
        }
    }
}
