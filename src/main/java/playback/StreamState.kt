/*
 * States a playback stream can report: idle, playing, paused, failed with an ArtemisException, or
 * a throughput change with current and expected bitrates.
 */
package playback

import com.zalsalin.dolbyon.artemis.exception.ArtemisException

sealed class StreamState {
    object Idle : StreamState()
    class Failed(val error: ArtemisException) : StreamState()
    object Playing : StreamState()
    object Paused : StreamState()
    data class ThroughputChanged(
        val currentBitrate: Int,
        val expectedBitrate: Int
    ) : StreamState()
}
