package app.card

/** The click handler of the lossless audio card (fragment_lossless_audio): its action image. */
interface CardHandler {
    fun onCardClick()
}
