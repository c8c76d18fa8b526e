/*
 * Forwards a selected carousel option code to the fragment's onCarouselOptionSelected.
 */
package app.container

internal class CarouselOptionHandler(private val fragment: MainContainerFragment) : (Int) -> Unit {
    override fun invoke(action: Int) {
        fragment.onCarouselOptionSelected(action)
    }
}
