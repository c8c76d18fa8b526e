/*
 * Holds a page's load progress and loading flag, starting at 0 and loading.
 */
package app.twitch.login

data class CyneRelViewState(
    val loadingProgress: Int,
    val isLoading: Boolean,
) {
    companion object {
        val initial = CyneRelViewState(
            loadingProgress = 0,
            isLoading = true,
        )
    }
}
