/*
 * Returns a copy of every item in the first list marked NOT_SELECTABLE, keeping order and size; an
 * empty first list gives an empty result.
 */
package app.library.container

import app.library.LibraryItemModel
import app.selection.SelectionState

internal object ClearSelectableTracks : (List<LibraryItemModel>, List<LibraryItemModel>) -> List<LibraryItemModel> {
    override fun invoke(selectedItems: List<LibraryItemModel>, deselectableItems: List<LibraryItemModel>): List<LibraryItemModel> {
        return selectedItems.map { it.copy(state = SelectionState.NOT_SELECTABLE) }
    }
}
