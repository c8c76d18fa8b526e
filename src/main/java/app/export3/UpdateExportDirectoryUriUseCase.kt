/*
 * Stores a newly chosen export directory for one media type. If the repository's title and
 * subtitle differ, the reset use case first releases and clears that type's directory. Then
 * permission on the new URI is taken and the URI is written to the repository.
 */
package app.export3

import android.net.Uri
import app.playback.PlaybackControls
import app.storage4.ScopeStorageManager
import media.source.MediaType

internal class UpdateExportDirectoryUriUseCase(
    private val scopeStorage: ScopeStorageManager,
    private val exportRepository: PlaybackControls,
    private val resetDirectoryUseCase: ResetExportDirectoryUseCase,
) {

    /**
     * The content URI picked for the directory and the media type whose slot it fills.
     */
    data class Input(
        val contentUri: Uri,
        val directoryType: MediaType,
    )

    private fun applyDirectoryUri(input: Input) {
        scopeStorage.takePermission(input.contentUri)
        when (input.directoryType) {
            // AUDIO maps to the video URI (the audio folder) and VIDEO to the fallback URI, matching
            // ResetExportDirectoryUseCase.
            MediaType.AUDIO -> exportRepository.videoUri = input.contentUri
            MediaType.VIDEO -> exportRepository.fallbackUri = input.contentUri
        }
    }

    private suspend fun resetDirectoryIfChanged(directoryType: MediaType) {
        if (exportRepository.title != exportRepository.subtitle) {
            resetDirectoryUseCase.invoke(directoryType)
        }
    }

    suspend operator fun invoke(input: Input) {
        // Reset must come first: it reads the old videoUri or fallbackUri, so applying first would
        // release the permission just taken on the new URI.
        resetDirectoryIfChanged(input.directoryType)
        applyDirectoryUri(input)
    }
}
