/*
 * Immutable import screen state; DEFAULT has no files, no batch and zero progress.
 */
package app.importprogress

data class ImportProgressViewState(
  val externalImport: Boolean,
  val batchImport: Boolean,
  val importFileSize: Int,
  val progressPercent: Float
) {

  companion object {
    val DEFAULT = ImportProgressViewState(
      false,
      false,
      0,
      0F
    )
  }
}
