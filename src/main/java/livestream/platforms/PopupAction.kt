/*
 * Lists the actions a platform popup can emit: close, email share, two sign-ins, or choosing a
 * stream service.
 */
package livestream.platforms

import app.share.model.StreamService

sealed class PopupAction {
  object Close : PopupAction()
  object ShareEmail : PopupAction()
  object SignInToTwitch : PopupAction()
  object SignInToYoutube : PopupAction()

  data class SelectStreamPlatform(
    val platform: StreamService
  ) : PopupAction()
}
