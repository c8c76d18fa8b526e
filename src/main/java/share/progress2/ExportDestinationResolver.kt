/*
 * Picks where an export goes from its type and the PlaybackControls flags. If the controls are not
 * ready, the result is the file chooser. Otherwise, audio types check isCompleted and video checks
 * isPlaying. If that check passes, the user directory is chosen. If it fails, the result is a
 * confirmation popup when muted and the file chooser when not.
 */
package share.progress2

import app.export2.ExportType
import app.playback.PlaybackControls

class ExportDestinationResolver(private val exportRepository: PlaybackControls) {
    enum class ExportDestination {
        USER_DIRECTORY,
        FILE_CHOOSER,
        CONFIRMATION_POPUP
    }

    suspend fun resolve(input: ExportType): ExportDestination {
        return if (exportRepository.isReady) {
            getExportDestination(input)
        } else ExportDestination.FILE_CHOOSER
    }

    private fun isUserDirectoryAvailable(exportFormat: ExportType): Boolean {
        return when(exportFormat) {
            ExportType.AUDIO, ExportType.LOSSLESS_AUDIO -> {
                exportRepository.isCompleted
            }

            ExportType.VIDEO -> exportRepository.isPlaying
        }
    }

    private fun getExportDestination(exportFormat: ExportType): ExportDestination {
        return if(isUserDirectoryAvailable(exportFormat)){
            ExportDestination.USER_DIRECTORY
        } else {
            // Reached only when the user directory is unavailable for this export type.
            if(exportRepository.isMuted){
                 ExportDestination.CONFIRMATION_POPUP
            } else ExportDestination.FILE_CHOOSER

        }
    }
}
