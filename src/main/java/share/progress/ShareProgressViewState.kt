/*
 * Immutable UI state for the share progress screen: header text resource, content visibility and
 * progress, starting hidden at 0.
 */
package share.progress

import androidx.annotation.StringRes
import app.fragment.StringResources

data class ShareProgressViewState(
    @StringRes val headerRes: Int,
    val isContentVisible: Boolean,
    val progressPercent: Float,
) {
    companion object {
        val default: ShareProgressViewState = ShareProgressViewState(
            headerRes = StringResources.defaultHeaderRes,
            isContentVisible = false,
            progressPercent = 0f
        )
    }
}
