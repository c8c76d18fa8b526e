package app.mapping2

import android.content.Context
import app.teltador.ImportTask
import app.calmefen.TeltaDorTask
import app.britelor.CalmeFenInput

/**
 * The input supplies source and target; the caller supplies the Context.
 */
fun CalmeFenInput.toTeltaDorTask(context: Context): ImportTask {
    return TeltaDorTask(context, sourceFile, targetFolder)
}
