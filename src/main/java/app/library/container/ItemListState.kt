package app.library.container

import app.library.LibraryItemModel
import app.selection.SelectionState

/**
 * Represents the state of an item list.
 *
 * This sealed class encapsulates different states that an item list can be in, such as
 * loading, empty, or containing data.
 *
 * @property itemModels The list of item models in the list.
 * @property selectedItemModels The list of models that are currently selected.
 * @property shouldScrollToTop Indicates whether the list should scroll to the top.
 * @property libraryItemsLoaded Indicates whether library items have been loaded.
 */
sealed class ItemListState {
    abstract val itemModels: List<LibraryItemModel>
    abstract val selectedItemModels: List<LibraryItemModel>
    abstract val shouldScrollToTop: Boolean
    abstract val libraryItemsLoaded: Boolean

    /**
     * True when every non-excluded item of either list is selected. If all item models are
     * excluded, true when every item model is selected.
     */
    val isSelectionValid: Boolean
        get() {
            // Excluded entries are dropped from both lists, so they never block or satisfy the
            // check. For example, 3 items with 1 excluded and the other 2 SELECTED gives true.
            val selected = selectedItemModels.filter { !it.track.hasDemoTrackIdentifier() }
            val all = itemModels.filter { !it.track.hasDemoTrackIdentifier() }

            // Only when every item is excluded does the check fall back to the full list, counting
            // excluded entries. An empty itemModels skips this branch and ends up false.
            if (all.isEmpty() && itemModels.isNotEmpty()) {
                return itemModels.all { it.state == SelectionState.SELECTED }
            }

            // An empty filtered selection never matches, because all() on an empty list would
            // otherwise report true.
            val selectedMatch = selected.isNotEmpty() && selected.all { it.state == SelectionState.SELECTED }
            // This list is empty here only when itemModels is empty too, so allMatch is then
            // false.
            val allMatch = all.isNotEmpty() && all.all { it.state == SelectionState.SELECTED }

            // Either list being fully selected on its own is enough.
            return selectedMatch || allMatch
        }

    /** True while the list is being loaded. */
    val isLoading: Boolean get() = this is Loading

    /** Number of selected, non-excluded entries in [selectedItemModels]. */
    val selectedCount get() = selectedItemModels.count { it.state == SelectionState.SELECTED && !it.track.hasDemoTrackIdentifier() }

    /**
     * Represents a loading state for the item list.
     *
     * This data class is used when the item list is in the process of loading data.
     *
     * @property itemModels The list of item models (usually empty during loading).
     * @property selectedItemModels The list of selected item models (usually empty during loading).
     * @property shouldScrollToTop Indicates whether the list should scroll to the top (usually false during loading).
     * @property libraryItemsLoaded Indicates whether library items have been loaded (usually false during loading).
     */
    data class Loading(
        override val itemModels: List<LibraryItemModel> = emptyList(),
        override val selectedItemModels: List<LibraryItemModel> = emptyList(),
        override val shouldScrollToTop: Boolean = false,
        override val libraryItemsLoaded: Boolean = false,
    ) : ItemListState()

    /**
     * Represents an empty state for the item list.
     *
     * This data class is used when the item list contains no items.
     *
     * @property itemModels The list of item models (usually empty in this state).
     * @property selectedItemModels The list of selected item models (usually empty in this state).
     * @property shouldScrollToTop Indicates whether the list should scroll to the top (usually false in this state).
     * @property libraryItemsLoaded Indicates whether library items have been loaded (usually false in this state).
     */
    data class Empty(
        override val itemModels: List<LibraryItemModel> = emptyList(),
        override val selectedItemModels: List<LibraryItemModel> = emptyList(),
        override val shouldScrollToTop: Boolean = false,
        override val libraryItemsLoaded: Boolean = false,
    ) : ItemListState()

    /**
     * Represents a state for the item list containing data.
     *
     * This data class is used when the item list contains items to display.
     *
     * @property itemModels The list of item models in the list.
     * @property selectedItemModels The list of models that are currently selected.
     * @property shouldScrollToTop Indicates whether the list should scroll to the top.
     * @property libraryItemsLoaded Indicates whether library items have been loaded.
     */
    data class Data(
        override val itemModels: List<LibraryItemModel>,
        override val selectedItemModels: List<LibraryItemModel>,
        override val shouldScrollToTop: Boolean,
        override val libraryItemsLoaded: Boolean = false
    ) : ItemListState()
}

/** The library screen state under the name its lambda helpers use. */
typealias LibraryViewState = ItemListState
