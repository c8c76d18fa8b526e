/*
 * Read-only view of a recorder: its state from the nested enum, plus settings and nullable extras
 * exposed as properties.
 */
package app.recording3

import java.nio.ByteBuffer

interface Recorder {

    val state: RecorderState

    val durationUs: Double

    val config: RecordConfig

    val tweaks: Tweaks?

    val audioBuffer: ByteBuffer?

    enum class RecorderState {
        CREATED,
        RECORDING,
        STOPPING,
        STOPPED,
        AVAILABLE,
        FAILED
    }
}
