package app.audio.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The no-argument instance is the empty range 0..0. DEFAULT is the unbounded range.
 */
@Parcelize
data class TimeRange(
    var startPositionUs: Long = 0,
    var endPositionUs: Long = 0
) : Parcelable {

    companion object {

        // Spans from position zero up to the largest possible position
        val DEFAULT = TimeRange(0, Long.MAX_VALUE)
    }
}
