/*
 * Wraps the view model's mapToLibraryViewState as a plain function, so a track list can be mapped
 * wherever a (List<Track>) -> LibraryViewState is expected.
 */
package app.library.container

import app.audio.model.Track

internal class LibraryViewStateMapper(
    private val viewModel: LibraryViewModel
) : (List<Track>) -> LibraryViewState {
    override fun invoke(tracks: List<Track>): LibraryViewState {
        return viewModel.mapToLibraryViewState(tracks)
    }
}
