/*
 * Turns second counts into clock-style text: whole seconds as zero-padded minutes and seconds, and
 * float playback times as minutes, seconds and hundredths.
 */
package app.format

import org.threeten.bp.Duration
import kotlin.math.max

object DurationFormatter {
    val instance: DurationFormatter get() = this

    fun formatSeconds(seconds: Long): String {
        val minutes = seconds / 60
        val secondsLeft = seconds % 60

        return String.format("%02d:%02d", minutes, secondsLeft)
    }

    fun formatPlaybackTime(time: Float): String {
        val minutes = Duration.ofSeconds(
            max(time.toLong(), 0)
        ).toMinutes()

        val rounded = Duration.ofSeconds(
            max(time.toLong(), 0)
        )

        val seconds = rounded.minusMinutes(rounded.toMinutes())
            .seconds

        // Hundredths are truncated, not rounded: 75.5f gives "1:15.50".
        val fraction = ((time - time.toInt()) * 100).toInt()

        return String.format("%d:%02d.%02d", minutes, seconds, fraction)
    }
}
