package app.library.container

import app.library.LibraryItemModel

// Bound reference to a list transform; forwards to its invoke.
internal class ViewStateMapperRef(
    private val mapper: (List<LibraryItemModel>) -> List<LibraryItemModel>
) : (List<LibraryItemModel>) -> List<LibraryItemModel> {
    override fun invoke(itemModels: List<LibraryItemModel>): List<LibraryItemModel> {
        // Adds no behaviour. The result is exactly what the wrapped mapper returns.
        return mapper(itemModels)
    }
}
