/*
 * Shows a dialog for a file path that could not be located and lets the user copy that path to the
 * clipboard. onViewCreated reads the path from the arguments and hands it to the view model, which
 * puts it in the view state as the message. When the view model emits the path as a side effect,
 * the fragment copies it, shows a toast and asks the view model to close the screen.
 */
package app.share.fileunlocatable

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.accessibility.showToast
import app.fragment.StringResources
import app.sharing.ShareAnalytics
import app.ui.BindingDialogFragment
import g3.launchOnStartLifecycle
import binding.ConfirmDialogBinding as ShareFileUnlocatableFragmentBinding
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterIsInstance
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

internal class ShareFileUnlocatableFragment :
  BindingDialogFragment<ShareFileUnlocatableFragmentBinding>(ShareFileUnlocatableFragmentBinding::inflate) {

  companion object {

    /**
     * The path travels in the arguments bundle under "file_path_key", which onViewCreated reads
     * back.
     */
    fun newInstance(filePath: String) = ShareFileUnlocatableFragment().apply {
      arguments = bundleOf("file_path_key" to filePath)
    }
  }

  private val viewModel: ShareFileUnlocatableViewModel by viewModel()

  private val analytics: ShareAnalytics by inject()

  private fun setClipboardText(filePath: String) {
    // If the clipboard service is null, nothing is copied, yet no exception is thrown, so
    // onSuccess still runs.
    ContextCompat.getSystemService(
      requireContext(),
      ClipboardManager::class.java
    )
      ?.setPrimaryClip(
        ClipData.newPlainText(
          requireContext().getString(StringResources.file_path_clip_label),
          filePath
        )
      )
  }

  /**
   * An exception while copying is only logged at debug level; the toast and close run only when
   * copying throws nothing.
   */
  private fun handleCopyToClipboardAction(filePath: String) = runCatching {
    setClipboardText(filePath)
  }.onSuccess {
    requireContext().showToast(StringResources.file_path_copied)
    viewModel.close()
  }.onFailure {
    Timber.d(it)
  }

  private fun observeCopyToClipboardAction() {
    launchOnStartLifecycle {
      // Only String side effects are handled, and each one is taken as the path to copy.
      viewModel.sideEffect
        .filterIsInstance<String>()
        .collect { handleCopyToClipboardAction(it) }
    }
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(
      view,
      savedInstanceState
    )
    // savedInstanceState is null only on first creation, so recreating the view does not log the
    // event again.
    if (savedInstanceState == null) {
      analytics.logLocateActionSecond()
    }
    // A missing argument becomes an empty path rather than a crash.
    val path = requireArguments().getString("file_path_key").orEmpty()
    viewModel.loadFilePath(path)
    observeCopyToClipboardAction()
  }

  override fun bindBinding(binding: ShareFileUnlocatableFragmentBinding) {
    binding.item = viewModel
  }
}
