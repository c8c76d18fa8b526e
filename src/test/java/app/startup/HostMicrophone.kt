/*
 * Replaces AudioRecord's native calls with a microphone that produces silence.
 */
package app.startup

import android.media.AudioRecord
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * The host's microphone, in place of Robolectric's ShadowAudioRecord (registered for every run in
 * robolectric.properties): Robolectric has no audio input that reports its position. Once started,
 * the input reports a new position every notification period at the real pace, as a device's
 * does, and each read gives that period's samples: silence.
 */
@Implements(AudioRecord::class)
class HostMicrophone {
    @RealObject
    private lateinit var record: AudioRecord
    /**
     * The notification period in frames; 0 until the record sets one.
     */
    private var period = 0
    /**
     * The timer that posts position events while recording; null when stopped.
     */
    private var clock: ScheduledExecutorService? = null

    @Implementation
    protected fun native_set_pos_update_period(updatePeriod: Int): Int {
        period = updatePeriod
        return AudioRecord.SUCCESS
    }

    @Implementation
    protected fun native_get_pos_update_period(): Int = period

    @Implementation
    protected fun native_start(syncEvent: Int, sessionId: Int): Int {
        // With no period set, the start still succeeds, but no position events are sent.
        if (period > 0) {
            // postEventFromNative receives the record wrapped in a weak reference, as the
            // platform's native side passes it.
            val reference = WeakReference(record)
            // Converts frames to microseconds: 441 frames at 44100 Hz gives 441 × 1 000 000 /
            // 44100 = 10 000 µs, one event every 10 ms.
            val periodUs = TimeUnit.SECONDS.toMicros(period.toLong()) / record.sampleRate
            clock = Executors.newSingleThreadScheduledExecutor().apply {
                scheduleAtFixedRate({
                    ReflectionHelpers.callStaticMethod<Unit>(AudioRecord::class.java, "postEventFromNative",
                        ClassParameter.from(Any::class.java, reference), ClassParameter.from(Int::class.java, NATIVE_EVENT_NEW_POS),
                        ClassParameter.from(Int::class.java, 0), ClassParameter.from(Int::class.java, 0),
                        ClassParameter.from(Any::class.java, null))
                }, periodUs, periodUs, TimeUnit.MICROSECONDS)
            }
        }
        return AudioRecord.SUCCESS
    }

    @Implementation
    protected fun native_stop() {
        // Stops the timer, and clearing it makes a second stop do nothing.
        clock?.shutdownNow()
        clock = null
    }

    @Implementation
    protected fun native_release() = native_stop()

    @Implementation
    protected fun native_read_in_direct_buffer(jBuffer: Any, sizeInBytes: Int, isBlocking: Boolean): Int {
        val buffer = jBuffer as ByteBuffer
        // Absolute puts zero the first sizeInBytes bytes and leave the buffer's position
        // unchanged.
        for (i in 0 until sizeInBytes) buffer.put(i, 0)
        // Reports the full request as read, whether or not the read was blocking.
        return sizeInBytes
    }

    companion object {
        private const val NATIVE_EVENT_NEW_POS = 3

        @JvmStatic
        @Implementation
        protected fun native_get_min_buff_size(sampleRateInHz: Int, channelCount: Int, audioFormat: Int): Int = 2048 * channelCount * 2
    }
}
