/*
 * Control calls a recorder exposes for starting, stopping, finishing and publishing a recording.
 */
package app.audio4

interface Recordable {
  fun processStopping()
  fun makeRecordingAvailable2()
  fun startRecording(onFirstFrame: (Long) -> Long)
  fun stopRecording2()
}
