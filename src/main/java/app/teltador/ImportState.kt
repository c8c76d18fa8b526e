/*
 * Sealed states of an import: idle, failed with a RecorderError, in progress with a float value,
 * or analyzed with its output files and analysis data.
 */
package app.teltador

import android.net.Uri
import app.recording3.RecorderError
import app.recording3.Tweaks
import java.nio.ByteBuffer

sealed class ImportState {
    object IdleState : ImportState()
    class ErrorState(val error: RecorderError) : ImportState()
    class ProgressState(val progress: Float) : ImportState()
    /**
     * The video Uri is nullable, so an analyzed result may carry audio only.
     */
    class AnalyzedState(
        val audioFile: Uri,
        val videoFile: Uri?,
        val analysisData: ByteBuffer,
        val recommendedTweak: Tweaks
    ) : ImportState()
}
