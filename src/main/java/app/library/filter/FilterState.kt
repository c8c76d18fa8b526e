package app.library.filter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The library filter: each flag is true when that filter is on and null when it is off.
 */
@Parcelize
data class FilterState(
    val isFavorite: Boolean? = null,
    val isLossless: Boolean? = null,
    val isAudio: Boolean? = null,
    val isVideo: Boolean? = null,
    val isWithVisualization: Boolean? = null,
    val isWithHashtags: Boolean? = null,
) : Parcelable {

    /** True when no filter is on. */
    fun isEmpty(): Boolean =
        listOf(isFavorite, isLossless, isAudio, isVideo, isWithVisualization, isWithHashtags).none { it == true }
}
