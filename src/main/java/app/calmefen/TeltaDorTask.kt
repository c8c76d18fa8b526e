/*
 * An AudioJob for one source file and target folder that always starts in the shared idle state.
 */
package app.calmefen

import android.content.Context
import android.net.Uri
import app.teltador.AudioJob
import app.teltador.ImportState

class TeltaDorTask(context: Context, sourceFile: Uri, targetFolder: Uri) : AudioJob(
	context, sourceFile, targetFolder, ImportState.IdleState.instance
)
