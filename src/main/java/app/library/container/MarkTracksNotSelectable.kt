/*
 * Makes a whole list unselectable: each item becomes a copy with state NOT_SELECTABLE in the same
 * order, and empty input gives empty output.
 */
package app.library.container

import app.library.LibraryItemModel
import app.selection.SelectionState

internal object MarkTracksNotSelectable : (List<LibraryItemModel>) -> List<LibraryItemModel> {
    override fun invoke(deselectableItems: List<LibraryItemModel>): List<LibraryItemModel> {
        return deselectableItems.map { it.copy(state = SelectionState.NOT_SELECTABLE) }
    }
}
