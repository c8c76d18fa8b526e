package app.insets

/**
 * One size per edge, with start and end named instead of left and right.
 */
data class SafeInsets(val top: Int, val start: Int, val end: Int, val bottom: Int)
