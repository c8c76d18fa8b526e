/*
 * Treats a view state as empty when itemModels has no items, and checks only that list.
 */
package app.library.container

internal object IsViewStateEmpty : (LibraryViewState) -> Boolean {
    override fun invoke(viewState: LibraryViewState): Boolean {
        return viewState.itemModels.isEmpty()
    }
}
