/*
 * Holds the stream time, max viewers, reactions and comments as display strings, with EMPTY as a
 * blank instance.
 */
package normevik

data class NormeVikSummaryViewState(
        val streamTime: String,
        val streamMaxViewers: String,
        val streamReactions: String,
        val streamComments: String
) {
    companion object {
        val EMPTY = NormeVikSummaryViewState("", "", "", "")
    }
}
