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

    data class Input(
        val contentUri: Uri,
        val directoryType: MediaType,
    )

    private fun applyDirectoryUri(input: Input) {
        scopeStorage.takePermission(input.contentUri)
        when (input.directoryType) {
            // AUDIO maps to the fallback URI and VIDEO to the video URI, matching
            // ResetExportDirectoryUseCase.
            MediaType.AUDIO -> exportRepository.fallbackUri = input.contentUri
            MediaType.VIDEO -> exportRepository.videoUri = input.contentUri
        }
    }

    private suspend fun resetDirectoryIfChanged(directoryType: MediaType) {
        if (exportRepository.title != exportRepository.subtitle) {
            resetDirectoryUseCase.invoke(directoryType)
        }
    }

    suspend operator fun invoke(input: Input) {
        // Reset runs first so it acts on the URIs stored before this input is applied and its
        // permission taken.
        resetDirectoryIfChanged(input.directoryType)
        applyDirectoryUri(input)
    }
}
