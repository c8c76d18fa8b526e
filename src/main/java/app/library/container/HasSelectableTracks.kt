package app.library.container

import app.selection.SelectionState

internal object HasSelectableTracks : (LibraryViewState) -> Boolean {
    override fun invoke(viewState: LibraryViewState): Boolean {
        val selectedItems = viewState.selectedItemModels
        val notSelectedItems = viewState.itemModels

        // Every item of each list is checked. An empty list counts as having none.
        val hasSelectedItem = selectedItems.any { it.state != SelectionState.NOT_SELECTABLE }
        val hasNotSelectedItem = notSelectedItems.any { it.state != SelectionState.NOT_SELECTABLE }

        return hasSelectedItem || hasNotSelectedItem
    }
}
