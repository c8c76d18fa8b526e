/*
 * Immutable dialog state holding only the message text, which starts empty until loadFilePath
 * replaces it.
 */
package app.share.fileunlocatable

internal data class ShareFileUnlocatableViewState(val message: String) {

  fun withMessage(message: String) = ShareFileUnlocatableViewState(message)

  companion object {
    val empty = ShareFileUnlocatableViewState("")
  }
}
