/*
 * Forwards a selected track option code to the fragment's onTrackOptionSelected.
 */
package app.container

internal class TrackOptionHandler(private val fragment: MainContainerFragment) : (Int) -> Unit {
    override fun invoke(action: Int) {
        fragment.onTrackOptionSelected(action)
    }
}
