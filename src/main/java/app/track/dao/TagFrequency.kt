package app.track.dao

/**
 * Data class representing a tag and its frequency of usage
 */
data class TagFrequency(
    val tag: String,
    val count: Int
)
