/*
 * Keeps the dialog's file path and drives its state. loadFilePath stores the path and sets it as
 * the state message. onCopyToClipboard logs analytics and sends the stored path as an action, and
 * close leaves the screen through the navigator.
 */
package app.share.fileunlocatable

import app.mvi.MviConfig
import app.mvi.MviViewModel
import app.navigation2.Navigator
import app.sharing.ShareAnalytics

internal class ShareFileUnlocatableViewModel(
  mviConfig: MviConfig,
  private val navigator: Navigator,
  private val analytics: ShareAnalytics
) : MviViewModel<ShareFileUnlocatableViewState>(ShareFileUnlocatableViewState.empty, mviConfig) {

  /**
   * Stays empty until loadFilePath's block runs, and onCopyToClipboard sends whatever it holds.
   */
  private var filePath = ""

  fun loadFilePath(filePath: String) {
    // Path and message are stored together, in one launched block.
    launchAction {
      this@ShareFileUnlocatableViewModel.filePath = filePath
      updateMessage(filePath)
    }
  }

  fun close() {
    navigator.closeScreen()
  }

  fun onCopyToClipboard() {
    launchAction {
      analytics.logLocationCopied()
      sendAction(filePath)
    }
  }

  private fun updateMessage(message: String) {
    launchAction {
      transform {
        withMessage(message)
      }
    }
  }
}
