package app.teltador

import android.content.Context
import android.net.Uri

/**
 * Abstract audio job. A job contains all necessary data to process an audio file.
 *
 * @param context Context, either application or activity for UI related operations.
 * @param sourceFile Source file to be processed.
 * @param targetFolder Target output folder.
 * @param state Initial state of the import process.
 * */
abstract class AudioJob(
  val context: Context,
  val sourceFile: Uri,
  val targetFolder: Uri,
  open val state: ImportState = ImportState.IdleState
) {
  /**
   * Only the source and target decide equality; state and context are ignored.
   */
  final override fun equals(other: Any?): Boolean {
    if (other is AudioJob && (
        this === other || sourceFile == other.sourceFile && targetFolder == other.targetFolder)
    ) return true
    return false
  }

  override fun hashCode(): Int {
    // Built only from the fields that equals compares, so equal jobs always have equal hashes.
    return sourceFile.hashCode() shl 32 or targetFolder.hashCode()
  }
}
