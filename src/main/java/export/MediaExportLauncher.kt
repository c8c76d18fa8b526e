/*
 * Opens the system folder picker (OpenDocumentTree) from a fragment, with a starting folder chosen
 * by media type. registerLauncher must run while the fragment is being set up, since
 * registerForActivityResult has to be called before the fragment is started. It wraps the
 * resulting launcher in an inner Launcher, which reads the outer exportRepository and
 * scopeStorageManager to pick the start Uri. The picked tree Uri, or null on cancel, reaches the
 * callback given at registration.
 */
package export

import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import media.source.MediaType
import app.playback.PlaybackControls
import app.storage4.ScopeStorageManager
import g3.runIfTrue

class MediaExportLauncher(
    private val scopeStorageManager: ScopeStorageManager,
    private val exportRepository: PlaybackControls
) {
    fun registerLauncher(
        fragment: androidx.fragment.app.Fragment,
        callback: androidx.activity.result.ActivityResultCallback<Uri?>
    ): Launcher {
        val launcher = fragment.registerForActivityResult(ActivityResultContracts.OpenDocumentTree(), callback)
        return Launcher(launcher)
    }

    inner class Launcher(
        private val launcher: androidx.activity.result.ActivityResultLauncher<Uri?>
    ) {
        /**
         * Looks up the document for videoUri through scopeStorageManager, gated by isCompleted. It
         * falls back to the raw videoUri whenever that yields null.
         */
        private fun resolveAudioUri(): Uri {
            return exportRepository.isCompleted.runIfTrue {
                    scopeStorageManager.findDocument(exportRepository.videoUri)
                } ?: exportRepository.videoUri
        }

        /**
         * Same pattern as above, but gated by isPlaying and built from fallbackUri.
         */
        private fun resolveVideoUri(): Uri {
            return exportRepository.isPlaying.runIfTrue {
                    scopeStorageManager.findDocument(exportRepository.fallbackUri)
                } ?: exportRepository.fallbackUri
        }

        fun launch(type: MediaType) {
            when (type) {
                MediaType.AUDIO -> {
                    launcher.launch(resolveAudioUri())
                }
                MediaType.VIDEO -> {
                    launcher.launch(resolveVideoUri())
                }
            }
        }
    }
}
