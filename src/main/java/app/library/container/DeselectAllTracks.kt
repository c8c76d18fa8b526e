/*
 * Clears selection on a whole list: each item is copied with state NOT_SELECTED and order is kept,
 * while the input items are left as they were.
 */
package app.library.container

import app.library.LibraryItemModel
import app.selection.SelectionState

internal object DeselectAllTracks : (List<LibraryItemModel>) -> List<LibraryItemModel> {
    override fun invoke(selectableItems: List<LibraryItemModel>): List<LibraryItemModel> {
        return selectableItems.map { it.copy(state = SelectionState.NOT_SELECTED) }
    }
}
