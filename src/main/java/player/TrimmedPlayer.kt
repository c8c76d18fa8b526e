/*
 * Wraps a Player so positions and durations are relative to a trim window, whose start and end in
 * microseconds come from the providers on every call. Seeks add the start offset, and reported
 * positions subtract it and are clamped. The duration is the window length. Listeners are tracked
 * here so notifyDiscontinuity can make them read these values again.
 */
package player

import androidx.media3.common.Player
import androidx.media3.common.C
import androidx.media3.common.ForwardingPlayer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import androidx.media3.common.FlagSet

class TrimmedPlayer(
    wrapped: Player,
    dynamicStartUsProvider: () -> Long,
    dynamicEndUsProvider: () -> Long
) : ForwardingPlayer(wrapped) {
    private val startUsProvider = dynamicStartUsProvider
    private val endUsProvider = dynamicEndUsProvider
    private val listeners = CopyOnWriteArrayList<Player.Listener>()

    private fun trimmedToRawPosition(trimmedPositionMs: Long): Long {
        // For example, a start of 5,000,000 µs and 1000 ms trimmed gives 6000 ms raw.
        return TimeUnit.MICROSECONDS.toMillis(
            TimeUnit.MILLISECONDS.toMicros(trimmedPositionMs) + rawStartUs
        )
    }

    private fun rawToTrimmedPosition(rawPositionMs: Long): Long {
        // Clamped to 0 through duration; for example, with a 5 s start, a raw 3000 ms gives -2000
        // and is reported as 0.
        return TimeUnit.MICROSECONDS.toMillis(
            TimeUnit.MILLISECONDS.toMicros(rawPositionMs) - rawStartUs
        ).coerceIn(
            /* minimum= */ 0L,
            duration.coerceAtLeast(
                /* minimum= */ 0L
            )
        )
    }

    override fun seekTo(positionMs: Long) {
        super.seekTo(trimmedToRawPosition(positionMs))
    }

    override fun getBufferedPosition(): Long {
        return rawToTrimmedPosition(super.getBufferedPosition())
    }

    override fun getContentPosition(): Long {
        return currentPosition
    }

    override fun getCurrentPosition(): Long {
        // Only the lower bound 0 is applied here, unlike rawToTrimmedPosition.
        return TimeUnit.MICROSECONDS.toMillis(TimeUnit.MILLISECONDS.toMicros(super.getCurrentPosition()) - rawStartUs)
            .coerceAtLeast(/* minimum= */ 0L)
    }

    override fun getContentBufferedPosition(): Long {
        return rawToTrimmedPosition(super.getContentBufferedPosition())
    }

    /**
     * Long.MAX_VALUE as the end means no end trim, so the wrapped duration less the start is used. Otherwise, for
     * example, 5,000,000 to 65,000,000 µs gives 60000 ms.
     */
    override fun getDuration(): Long {
        val endUs = endUsProvider()
        return if (endUs == Long.MAX_VALUE) {
            val rawDurationMs = super.getDuration()
            // TIME_UNSET is returned unchanged, without subtracting the start.
            if (rawDurationMs == C.TIME_UNSET) rawDurationMs
            else TimeUnit.MICROSECONDS.toMillis(TimeUnit.MILLISECONDS.toMicros(rawDurationMs) - startUsProvider())
        } else TimeUnit.MICROSECONDS.toMillis(endUs - startUsProvider())
    }

    override fun getContentDuration(): Long {
        return duration
    }

    override fun seekTo(mediaItemIndex: Int, positionMs: Long) {
        super.seekTo(mediaItemIndex, trimmedToRawPosition(positionMs))
    }

    override fun addListener(listener: Player.Listener) {
        super.addListener(listener)
        // addIfAbsent keeps each listener once, so notifyDiscontinuity calls it only once.
        listeners.addIfAbsent(listener)
    }

    override fun removeListener(listener: Player.Listener) {
        super.removeListener(listener)
        listeners.remove(listener)
    }

    /**
     * Notifies the registered listeners of a timeline change, so that they read the trimmed
     * bounds again, e.g. after the [startUsProvider] or [endUsProvider] values have changed.
     */
    fun notifyDiscontinuity() {
        val discontinuityEvent: Player.Events = Player.Events(
            FlagSet.Builder().add(0).build()
        )
        // The list is copy-on-write, so listeners may add or remove themselves during this loop
        // without disturbing it.
        for (listener in listeners) {
            listener.onTimelineChanged(currentTimeline, 1)
            listener.onEvents(this, discontinuityEvent)
        }
    }

    /**
     * Read through the provider on each access, so a changed start applies to the next conversion.
     */
    private val rawStartUs get() = startUsProvider()
}
