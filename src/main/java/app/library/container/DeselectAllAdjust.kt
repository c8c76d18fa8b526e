/*
 * Returns a copy of each item in the first list with state NOT_SELECTED, in the same order, so the
 * result is exactly as long as that list.
 */
package app.library.container

import app.library.LibraryItemModel
import app.selection.SelectionState

internal object DeselectAllAdjust : (List<LibraryItemModel>, List<LibraryItemModel>) -> List<LibraryItemModel> {
    override fun invoke(selectedItemModels: List<LibraryItemModel>, notSelectedItems: List<LibraryItemModel>): List<LibraryItemModel> {
        return selectedItemModels.map { it.copy(state = SelectionState.NOT_SELECTED) }
    }
}
