/*
 * Holds the share sheet's UI state. EMPTY starts with every option hidden or disabled and nothing
 * selected.
 */
package share.option

internal data class ShareOptionViewState(
  val showLosslessExport: Boolean,
  val instagramEnabled: Boolean,
  val facebookEnabled: Boolean,
  val isOptionSelected: Boolean,
) {
  companion object {
    val EMPTY = ShareOptionViewState(
      showLosslessExport = false,
      instagramEnabled = false,
      facebookEnabled = false,
      isOptionSelected = false,
    )
  }
}
