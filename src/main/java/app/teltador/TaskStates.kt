package app.teltador

import android.media.MediaCodec
import app.teltador.ImportState.ErrorState
import app.teltador.ImportState.ProgressState
import app.recording3.CustomError
import app.recording3.IllegalCodecArgumentsError
import app.recording3.InvalidCodecStateError
import app.recording3.RecorderError
import app.recording3.UnsupportedCodecError

/**
 * Extension functions to streamline how we deal with the [StatefulImportJob]
 */

/** extension method that takes the given job and wraps it in a new state */
fun AudioJob.withError(error: RecorderError): StatefulImportJob =
    StatefulImportJob(context, sourceFile, targetFolder, ErrorState(error))

/** extension method that takes the given job and wraps it in a new state */
fun AudioJob.withProgress(progress: Float): StatefulImportJob =
    StatefulImportJob(context, sourceFile, targetFolder, ProgressState(progress))

/** extension method that takes the given job and wraps it in a new state */
fun AudioJob.withResult(result: ImportState.AnalyzedState): StatefulImportJob =
    StatefulImportJob(context, sourceFile, targetFolder, result)

/** this is how we deal with unknown exceptions */
fun Throwable.toError(): RecorderError = mapException(this)

/** Maps a given exception to a [RecorderError] */
private fun mapException(ex: Throwable): RecorderError = when (ex) {
    is MediaCodec.CodecException -> UnsupportedCodecError
    is IllegalStateException -> InvalidCodecStateError
    is IllegalArgumentException -> IllegalCodecArgumentsError
    else -> CustomError(ex.toString())
}
