package app.library.container

import app.selection.SelectionState

internal object HasSelectableTracks : (LibraryViewState) -> Boolean {
    override fun invoke(viewState: LibraryViewState): Boolean {
        val selectedItems = viewState.selectedItemModels
        val notSelectedItems = viewState.itemModels

        // Only the last item of each list is checked. An empty list counts as having none.
        val hasSelectedItem = selectedItems.isNotEmpty() && selectedItems.last().state != SelectionState.NOT_SELECTABLE
        val hasNotSelectedItem = notSelectedItems.isNotEmpty() && notSelectedItems.last().state != SelectionState.NOT_SELECTABLE

        return hasSelectedItem || hasNotSelectedItem
    }
}
