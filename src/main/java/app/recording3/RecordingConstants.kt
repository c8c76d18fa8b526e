package app.recording3

import com.zalsalin.arosdk.platformwrapper.SdkInfo
import java.util.concurrent.TimeUnit

/**
 * Shared retry limit and a microsecond timeout; a three-second countdown yields 3,000,000
 * microseconds.
 */
object RecordingConstants {
    val maxRetries: Int = 6
    val timeoutMicros: Long = TimeUnit.SECONDS.toMicros(SdkInfo.countdownDuration.toLong())
}
