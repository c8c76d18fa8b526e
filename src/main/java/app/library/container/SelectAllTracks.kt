/*
 * Selects an entire list: each item is copied with state SELECTED whatever its prior state was,
 * including NOT_SELECTABLE.
 */
package app.library.container

import app.library.LibraryItemModel
import app.selection.SelectionState

internal object SelectAllTracks : (List<LibraryItemModel>) -> List<LibraryItemModel> {
    override fun invoke(selectableItems: List<LibraryItemModel>): List<LibraryItemModel> {
        return selectableItems.map { it.copy(state = SelectionState.SELECTED) }
    }
}
