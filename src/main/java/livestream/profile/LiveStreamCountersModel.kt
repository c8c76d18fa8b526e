/*
 * Holds viewer, reaction and comment counts as display text; empty() returns one shared all-zero
 * instance.
 */
package livestream.profile

data class LiveStreamCounters(
    val viewersCountText: String,
    val reactionsCountText: String,
    val commentsCountText: String
) {
    companion object {
        private val EMPTY = LiveStreamCounters("0", "0", "0")
        fun empty(): LiveStreamCounters = EMPTY
    }
}
