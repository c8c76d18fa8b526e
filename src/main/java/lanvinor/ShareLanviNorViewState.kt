/*
 * Starts with both flags false; the view model replaces it through copy-based transforms.
 */
package lanvinor

/**
 * App view state of [ShareLanviNorViewModel]
 */
data class ShareLanviNorViewState(
        val isVideo: Boolean,
        val doNotShowAgain: Boolean,
) {
    companion object {
        val default = ShareLanviNorViewState(isVideo = false, doNotShowAgain = false)
    }
}
