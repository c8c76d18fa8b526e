/*
 * Gives true when at least one item in itemModels is SELECTED and is not a demo track, and false
 * for an empty list.
 */
package app.library.container

import app.selection.SelectionState

internal object HasSelectedTracks : (LibraryViewState) -> Boolean {
    override fun invoke(viewState: LibraryViewState): Boolean {
        return viewState.itemModels.any {
            it.state == SelectionState.SELECTED && !it.track.hasDemoTrackIdentifier()
        }
    }
}
