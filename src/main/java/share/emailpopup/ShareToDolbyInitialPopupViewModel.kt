/*
 * Keeps the typed email and an error flag for a popup, and checks the address when the user
 * submits. Each edit swaps the email into state through a copy-based transform. Submit reads that
 * state and sets the error flag from the validator. Only a valid address is sent on as
 * EmailSubmitted, while closing sends Cancelled.
 */
package share.emailpopup

import app.mvi.MviConfig
import app.mvi.MviViewModel
import app.navigation2.Navigator
import app.validation.EmailValidator

class ShareToDolbyInitialPopupViewModel constructor(
  mviConfig: MviConfig,
  private val navigator: Navigator,
  private val emailValidator: EmailValidator
) : MviViewModel<ShareToDolbyInitialPopupViewState>(
  ShareToDolbyInitialPopupViewState.getEmpty(),
  mviConfig
) {
  private var isVideoTrack = false
  private var trackId = ""

  fun openPopup(trackId: String, isVideoTrack: Boolean) {
    run {
      this.trackId = trackId
      this.isVideoTrack = isVideoTrack
    }
  }

  fun onClose() {
    closePopup()
  }

  /**
   * The error flag is written before the branch, so a valid submit also clears an error left by an
   * earlier invalid attempt. An invalid submit sends no action.
   */
  fun onSubmit() {
    launch {
      val email = state.value.email
      val valid = emailValidator.isValid(email)
      transform { ErrorVisibilityTransform(valid)(it) }
      if (valid) {
        launchShare(email)
      }
    }
  }

  fun updateEmail(email: String) {
    launch {
      transform { EmailTransform(email)(it) }
    }
  }

  private fun closePopup() {
    launch {
      sendAction(ShareToDolbyInitialPopupAction.Cancelled)
    }
  }

  private fun launchShare(email: String) {
    launch {
      sendAction(ShareToDolbyInitialPopupAction.EmailSubmitted(email))
    }
  }

  private class EmailTransform(private val email: String) :
    Function1<ShareToDolbyInitialPopupViewState, ShareToDolbyInitialPopupViewState> {
    override fun invoke(current: ShareToDolbyInitialPopupViewState) =
      current.copy(
        email = email
      )
  }

  /**
   * Turns validity into visibility: a valid address gives errorVisible false, and an invalid one
   * shows the error.
   */
  private class ErrorVisibilityTransform(private val valid: Boolean) :
    Function1<ShareToDolbyInitialPopupViewState, ShareToDolbyInitialPopupViewState> {
    override fun invoke(current: ShareToDolbyInitialPopupViewState) =
      current.copy(errorVisible = !valid)
  }
}
