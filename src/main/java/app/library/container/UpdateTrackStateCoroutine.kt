/*
 * Signals a refresh by emitting Unit into the view model's refreshTrigger, suspending the caller
 * for the duration of that emit.
 */
package app.library.container

import kotlinx.coroutines.CoroutineScope

internal class UpdateTrackStateCoroutine(
    private val viewModel: LibraryViewModel
) {
    suspend fun invoke(
        scope: CoroutineScope
    ) {
        viewModel.refreshTrigger.emit(Unit)
    }
}
