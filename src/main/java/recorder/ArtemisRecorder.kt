package recorder

import app.recording3.Recorder
import app.recording3.Recorder2
import app.recording.output.AudioRecordOutput as AudioConfig
import app.recording.output.VideoRecordOutput as VideoConfig
import app.logging.Logger
import app.mapper2.toConfigModel
import app.mapper2.toRecordingModel
import app.livestream.state.LiveSink

internal class ArtemisRecorder(
    private val capture: Recorder2,
    private val internalRecordObserver: InternalRecordObserver
) : LiveSink {
    private val records = mutableListOf<Recorder>()

    override fun stop() {
        // Only records already RECORDING are handed to the stop. The list is then emptied, so
        // isConnected stays false until configure runs again.
        val ready = records.filter { it.state == Recorder.RecorderState.RECORDING }
        capture.stopRecording(ready)
        records.clear()
    }

    override fun configure(
        audioConfig: AudioConfig,
        videoConfig: VideoConfig?
    ) {
        // When capture is not recording, the earlier records and the observer's session are left
        // untouched.
        val capturing = capture.isRecording()
        if (!capturing) {
            Logger.log("Start recording failed, artemis is not capturing")
            return
        }

        // A missing video config yields an audio-only request list
        val requests = listOfNotNull(
            audioConfig.toRecordingModel(),
            videoConfig?.toConfigModel()
        )

        // Resets the observer before the new records exist, so states from an earlier session are
        // not counted toward this one.
        internalRecordObserver.beginSession(requests.size)

        records.clear()

        records.addAll(
            capture.startRecording(requests)
        )
    }

    override val isConnected: Boolean
        get() = records.isNotEmpty()

    override val isStreaming: Boolean
        get() = records.size == 2
}
