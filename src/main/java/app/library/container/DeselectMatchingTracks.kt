/*
 * Deselects the items of the first list whose track id appears in the second list, and returns a
 * new list of the same length and order.
 */
package app.library.container

import app.library.LibraryItemModel
import app.selection.SelectionState

internal object DeselectMatchingTracks : (List<LibraryItemModel>, List<LibraryItemModel>) -> List<LibraryItemModel> {
    override fun invoke(currentItems: List<LibraryItemModel>, tracksToDeselect: List<LibraryItemModel>): List<LibraryItemModel> {
        // Ids are collected into a set, so duplicates collapse and each lookup is quick; for
        // example, ids [3,3,5] become {3,5}.
        val trackIdsToDeselect = tracksToDeselect.map { it.track.trackId }.toSet()
        return currentItems.map { itemModel ->
            if (itemModel.track.trackId in trackIdsToDeselect) {
                itemModel.copy(state = SelectionState.NOT_SELECTED)
            } else {
                // An item whose id is absent passes through as the same instance, with its state
                // kept.
                itemModel
            }
        }
    }
}
