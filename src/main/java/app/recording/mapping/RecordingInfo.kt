package app.recording.mapping

import app.recording3.Recorder
import app.state2.toSettingsState
import recording.result.RecordResult

/**
 * Builds a RecordResult from a Recorder, with trackDuration set to durationUs minus
 * noiseDurationUs; 5,000,000 minus 1,000,000 gives 4,000,000.
 */
fun Recorder.toRecordingInfo() = RecordResult(
    state = state.toRecordingState(),
    destination = config.destination,
    trackDuration = durationUs.toLong() - config.noiseDurationUs,
    noiseDurationUs = config.noiseDurationUs,
    recommendedTweak = tweaks?.toSettingsState(),
    analysisData = audioBuffer
)
