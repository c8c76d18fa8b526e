/*
 * Sets every item of the list to NOT_SELECTED through copies, in order; empty input gives an empty
 * list.
 */
package app.library.container

import app.library.LibraryItemModel
import app.selection.SelectionState

internal object SelectAllAdjust : (List<LibraryItemModel>) -> List<LibraryItemModel> {
    override fun invoke(itemModels: List<LibraryItemModel>): List<LibraryItemModel> {
        return itemModels.map { it.copy(state = SelectionState.NOT_SELECTED) }
    }
}
