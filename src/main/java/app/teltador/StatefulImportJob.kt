package app.teltador

import android.content.Context
import android.net.Uri

/**
 * An [AudioJob] that carries the current [ImportState] of an import
 */
class StatefulImportJob(
    context: Context,
    sourceFile: Uri,
    targetFolder: Uri,
    state: ImportState
) : AudioJob(context, sourceFile, targetFolder, state)
