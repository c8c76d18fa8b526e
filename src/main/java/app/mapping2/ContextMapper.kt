/*
 * Wraps the input's source file and target folder with a Context into a TeltaDorTask.
 */
package app.mapping2

import android.content.Context
import app.teltador.AudioJob
import app.teltador.TeltaDorTask
import app.britelor.CalmeFenInput

fun CalmeFenInput.toTeltaDorTask(context: Context): AudioJob {
    return TeltaDorTask(context, sourceFile, targetFolder)
}
