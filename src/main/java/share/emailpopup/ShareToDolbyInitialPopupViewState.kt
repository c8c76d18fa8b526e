/*
 * Immutable popup state: whether the email error shows and the typed email. It starts from one
 * shared empty instance with no error showing.
 */
package share.emailpopup

data class ShareToDolbyInitialPopupViewState(val errorVisible: Boolean, val email: String) {
  companion object {
    private val EMPTY: ShareToDolbyInitialPopupViewState = ShareToDolbyInitialPopupViewState(
      false,
      ""
    )

    fun getEmpty(): ShareToDolbyInitialPopupViewState {
      return EMPTY
    }
  }
}
