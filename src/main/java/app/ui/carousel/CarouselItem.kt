package app.ui.carousel

/**
 * An element the carousel shows, drawn from its icon.
 */
interface CarouselItem {
    val iconRes: Int
}
