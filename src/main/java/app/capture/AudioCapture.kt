/*
 * Captures mono 16-bit 48 kHz PCM from an AudioRecord and hands fixed-size chunks to an
 * AudioDataListener on a dedicated urgent-audio HandlerThread. restart() releases any previous
 * setup and then builds the buffer ring, thread and recorder. The recorder fires a periodic
 * notification every FRAMES_PER_PERIOD frames, and each notification reads one period into the
 * next slot of the ring. positionListener holds the live listener, so callbacks from a replaced
 * recorder are recognised and dropped. release(), also reached through close() and
 * stopIfRecording(), detaches listeners before freeing the recorder and quitting the thread.
 */
package app.capture

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.AudioRecordingConfiguration
import android.media.AudioTimestamp
import android.media.MediaRecorder.AudioSource
import android.media.audiofx.AutomaticGainControl
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import android.util.Log
import app.audio2.allocateNativeBuffer
import app.audio2.bytesPerSample
import app.recording3.AudioCaptureError
import app.recording3.AudioDeviceInUseError
import app.recording3.AudioSourceLostError
import app.recording3.AudioThreadStartError
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

private const val TAG = "AudioCapture"
/**
 * Size of the buffer ring; the recorder's internal buffer holds this many periods, and a buffer
 * passed to onAudioData is overwritten after this many further notifications.
 */
private const val TOTAL_AUDIO_BUFFERS = 5
/**
 * Frames per notification and per delivered buffer; at 48 000 Hz that is 2048 / 48000 ≈ 42.7 ms of
 * audio.
 */
private const val FRAMES_PER_PERIOD = 2048

class AudioCapture(
        unprocessedAudioSupported: Boolean,
        private val audioDataListener: AudioDataListener
) : AutoCloseable {
    private var captureThread: HandlerThread? = null
    private var audioRecord: AudioRecord? = null
    private var agc: AutomaticGainControl? = null
    /**
     * Fixed in init: UNPROCESSED when the constructor flag is true, otherwise VOICE_RECOGNITION.
     */
    val source: Int
    val format: AudioFormat
    /**
     * Assigned only in startRecording, so reading it before the first restart() throws
     * UninitializedPropertyAccessException.
     */
    lateinit var buffers: Array<ByteBuffer>
    /**
     * Callbacks compare themselves with this reference; release() sets it to null, so
     * notifications still queued for an old recorder fail the check.
     */
    private val positionListener: AtomicReference<AudioRecord.OnRecordPositionUpdateListener?> =
            AtomicReference()
    /**
     * Running count of notifications, taken modulo TOTAL_AUDIO_BUFFERS to pick a slot; restart()
     * and release() do not reset it.
     */
    val bufferIndex: AtomicInteger = AtomicInteger(0)

    companion object {
        fun createFormat(): AudioFormat {
            return AudioFormat.Builder()
                .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                .setSampleRate(48_000)
                .setChannelMask(AudioFormat.CHANNEL_IN_MONO)
                .build()
        }
    }

    init {
        source = if (unprocessedAudioSupported)
            AudioSource.UNPROCESSED
        else
            AudioSource.VOICE_RECOGNITION
        format = createFormat()
    }

    /**
     * The thread is started first because its looper must exist before the position listener's
     * Handler is created.
     */
    private fun startRecording(format: AudioFormat, bufferCapacity: Int) {
        captureThread = HandlerThread("AudioCapture", Process.THREAD_PRIORITY_URGENT_AUDIO)
                .apply { start() }
        buffers = Array(TOTAL_AUDIO_BUFFERS) {allocateNativeBuffer(bufferCapacity)}
        val newAudioRecord =
                AudioRecord.Builder()
                .setAudioSource(source)
                .setBufferSizeInBytes(bufferCapacity * TOTAL_AUDIO_BUFFERS)
                .setAudioFormat(format)
                .build()

        // This period drives all reads: no audio is pulled except from onPeriodicNotification.
        newAudioRecord.positionNotificationPeriod = FRAMES_PER_PERIOD
        // If the thread has no looper, AudioThreadStartError is reported and the method returns
        // before the recorder is started or stored in audioRecord.
        val looper = captureThread?.looper ?: run {
            audioDataListener.onError(AudioThreadStartError)
            return
        }
        // Stored before registration so the first notification passes the identity check in
        // onPeriodicNotification.
        positionListener.set(createPositionListener())
        newAudioRecord.setRecordPositionUpdateListener(positionListener.get(), Handler(looper))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            newAudioRecord.registerAudioRecordingCallback(
                    DirectExecutor(),
                    recordingCallback
            )
        }
        // AGC is created and explicitly switched off; the reference is kept only so release() can
        // free it.
        if (AutomaticGainControl.isAvailable()) {
            agc = AutomaticGainControl.create(newAudioRecord.audioSessionId)
            agc?.enabled = false
        }
        newAudioRecord.startRecording()
        // A recorder whose state is not RECORDING after startRecording is reported as
        // AudioDeviceInUseError and stopped, but it is still stored below so release() frees it.
        if (newAudioRecord.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
            audioDataListener.onError(AudioDeviceInUseError)
            newAudioRecord.stop()
        }
        audioRecord = newAudioRecord
    }

    private fun createPositionListener(): AudioRecord.OnRecordPositionUpdateListener {
        return object : AudioRecord.OnRecordPositionUpdateListener {
            override fun onMarkerReached(recorder: AudioRecord?) {
                Log.wtf(TAG, "Marker should not be set on AudioRecord")
            }

            @Suppress("NAME_SHADOWING")
            override fun onPeriodicNotification(recorder: AudioRecord?) {
                if (positionListener.get() != this) {
                    Log.w(TAG, "Callback from WRONG AudioRecord instance - ignoring!")
                    // The stale recorder may already be released, so any exception from detaching
                    // is swallowed.
                    try { recorder?.setRecordPositionUpdateListener(null) } catch (e: Exception) { }
                    return
                }
                val recorder = requireNotNull(recorder)
                // Slots rotate with the count, e.g. counts 0–4 use slots 0–4 and count 5 reuses
                // slot 0.
                val buffer = buffers[bufferIndex.getAndIncrement() % TOTAL_AUDIO_BUFFERS]
                // Resets the position to 0 so the read fills the buffer from its start.
                @Suppress("DEPRECATION") buffer.rewind()
                val timestamp = AudioTimestamp()
                // Blocks until a full buffer's worth of bytes has been read or an error occurs.
                val received = recorder.read(buffer, buffer.capacity(), AudioRecord.READ_BLOCKING)
                // Zero or a negative error code detaches the listener, which ends delivery from
                // this recorder, and reports AudioCaptureError.
                if (received <= 0) {
                    recorder.setRecordPositionUpdateListener(null)
                    audioDataListener.onError(AudioCaptureError)
                    return
                }
                // A short read drops this period without notifying the listener, although the slot
                // index has already advanced.
                if (received < buffer.capacity()) {
                    Log.w(TAG, "Received $received from AudioRecord instead of ${buffer.capacity()}")
                    return
                }
                // Below API N the listener receives a fresh, unfilled AudioTimestamp.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    recorder.getTimestamp(timestamp, AudioTimestamp.TIMEBASE_MONOTONIC)
                audioDataListener.onAudioData(buffer, format, timestamp)
            }
        }
    }

    /**
     * Bytes in one period, e.g. with 2 bytes per sample and 1 channel, 2 × 1 × 2048 = 4096 bytes;
     * the recorder buffer is then 4096 × 5 = 20480 bytes.
     */
    private fun computeBufferCapacity(format: AudioFormat): Int {
        return format.bytesPerSample() * format.channelCount * FRAMES_PER_PERIOD
    }

    override fun close() {
        release()
    }

    /**
     * The only public way to start capture; it tears down any earlier recorder and thread before
     * building new ones.
     */
    fun restart() {
        release()
        startRecording(format, computeBufferCapacity(format))
    }

    /**
     * Releases only while actively recording; a recorder that failed to start stays held until
     * release() or close().
     */
    fun stopIfRecording() {
        val recorder = audioRecord
        if (recorder != null && recorder.recordingState == AudioRecord.RECORDSTATE_RECORDING)
            release()
    }

    /**
     * Safe to call repeatedly: each resource is checked for null, and the unregister call ignores
     * IllegalArgumentException.
     */
    fun release() {
        audioRecord?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    it.unregisterAudioRecordingCallback(recordingCallback)
                } catch (e: IllegalArgumentException) {}
            }
            // Detached before release() so no further notifications target the freed recorder.
            it.setRecordPositionUpdateListener(null)
            it.release()
        }
        agc?.release()
        agc = null
        positionListener.set(null)
        audioRecord = null
        captureThread?.let {
            if (it.isAlive) {
                // quitSafely lets already-queued notifications run; they return early because
                // positionListener is now null.
                captureThread?.quitSafely()
                captureThread = null
            }
        }
    }

    /**
     * Reports AudioSourceLostError when the configuration matching this recorder's active
     * configuration is client-silenced; any IllegalStateException raised during the lookup is
     * ignored.
     */
    private val recordingCallback = object : AudioManager.AudioRecordingCallback() {
        override fun onRecordingConfigChanged(configs: MutableList<AudioRecordingConfiguration>?) {
            super.onRecordingConfigChanged(configs)
            try {
                val currentConfig = configs
                        ?.firstOrNull { it == audioRecord?.activeRecordingConfiguration }
                val isSilenced = currentConfig?.isClientSilenced ?: false
                if (isSilenced) {
                    audioDataListener.onError(AudioSourceLostError)
                }
            } catch (e: IllegalStateException) { }
        }
    }

    /**
     * Runs each task synchronously on the thread that delivers the recording callback.
     */
    inner class DirectExecutor : Executor {
        override fun execute(r: Runnable) {
            r.run()
        }
    }
}
