/*
 * Releases the stored permission for one export directory type, then calls play(), pause() or both
 * on exportRepository. For AUDIO the release depends on isCompleted and targets videoUri; for
 * VIDEO it depends on isPlaying and targets fallbackUri. Release failures are captured in a Result
 * and only logged, so the play/pause step still runs.
 */
package app.export3

import app.logging.Logger
import app.playback.PlaybackControls
import app.storage4.ScopeStorageManager
import g3.runIfTrue
import media.source.MediaType

internal class ResetExportDirectoryUseCase(
    private val scopeStorage: ScopeStorageManager,
    private val exportRepository: PlaybackControls,
) {

    private fun resetAudioDirectory(): Result<Unit> {
        return runCatching {
            exportRepository.isCompleted
                .runIfTrue { scopeStorage.releasePermission(exportRepository.videoUri) }
        }
    }

    private fun resetVideoDirectory(): Result<Unit> {
        return runCatching {
            exportRepository.isPlaying
                .runIfTrue { scopeStorage.releasePermission(exportRepository.fallbackUri) }
        }
    }

    private fun resetForType(type: MediaType): Result<Unit> {
        return when (type) {
            MediaType.AUDIO -> resetAudioDirectory()
            MediaType.VIDEO -> resetVideoDirectory()
        }
    }

    private fun clearDirectories(type: MediaType) {
        // When videoUri equals fallbackUri, both play() and pause() run whatever the type;
        // otherwise only the call matching the type runs.
        if (exportRepository.videoUri == exportRepository.fallbackUri) {
            exportRepository.play()
            exportRepository.pause()
        } else {
            when (type) {
                MediaType.AUDIO -> {
                    exportRepository.play()
                }
                MediaType.VIDEO -> {
                    exportRepository.pause()
                }
            }
        }
    }

    suspend operator fun invoke(type: MediaType) {
        // runCatching turns a throwing permission release into a failed Result, which is just
        // logged before clearDirectories runs.
        resetForType(type).onFailure { Logger.d(it) }
        clearDirectories(type)
    }
}
