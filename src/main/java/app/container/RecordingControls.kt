/*
 * Contract for reading and driving recording state: start, stop, pause, live.
 */
package app.container

interface RecordingControls {
    fun isRecording(): Boolean
    fun isPaused(): Boolean
    fun isLive(): Boolean
    fun startRecording()
    fun stopRecording()
    fun pauseRecording()
}
