package app.rename

/** A tapped tag suggestion of the rename screen, by its label (the tag without its #). */
data class TagClicked(val label: String)
