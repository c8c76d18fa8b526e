/*
 * Builds file-backed audio and optional video outputs for a track type and hands them to the
 * LiveSink. It also turns StreamState updates from the StateSource into started and stopped
 * RecordingEvents. start names both files with one track number read from ConfigPrefs, so audio
 * and video share that number. getState converts the coroutine Flow into an RxJava Observable that
 * completes after the first stop event.
 */
package app.raldezo

import timber.log.Timber
import android.net.Uri
import android.util.Size
import app.audio.isAudioFormat
import app.audio.isVideoFormat
import app.camera.core.CameraInfo
import app.livestream.state.LiveSink
import app.livestream.state.StateSource
import app.livestream.state.StreamState
import app.recording.RecordedMediaPair
import app.recording.output.AudioRecordOutput
import app.recording.output.VideoRecordOutput
import recording.result.RecordResult
import app.recording5.TrackType
import app.storage3.TrackStorage
import app.track.dao.ConfigPrefs
import io.reactivex.Observable
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.rx2.asObservable

/**
 * Bound to one trackId: every output file is resolved through getInputFile under that id.
 */
internal class Ap3RaldeZoListener(
    filesManager: TrackStorage,
    trackId: String,
    private val isLossless: Boolean,
    configDao: ConfigPrefs,
    cameraSessionParameters: CameraInfo,
    private val recordObserver: StateSource,
    private val recordController: LiveSink
) : RecordingController {

    private val filesManager: TrackStorage = filesManager
    private val trackId: String = trackId
    private val configDao: ConfigPrefs = configDao
    private val cameraSessionParameters: CameraInfo = cameraSessionParameters

    /**
     * The audio is lossless (WAV) when the recording was started as lossless.
     */
    private fun createAudioOutput(
        trackNumber: String,
        captureNoise: Boolean,
        noiseEstimation: Boolean
    ): AudioRecordOutput {
        // Uses the same track number as the video file; isLossless is passed only here, so it
        // shapes the audio name alone.
        val audioFilename = filesManager.trackFilenameWithExt(
            trackNumber,
            false,
            isLossless
        )
        // Uri.fromFile wraps the File resolved for this track id as a file-scheme Uri.
        val audioOutputUri = Uri.fromFile(filesManager.getInputFile(trackId, audioFilename))
        return AudioRecordOutput(audioOutputUri, captureNoise, noiseEstimation)
    }

    private fun createVideoOutput(
        trackNumber: String,
        captureNoise: Boolean,
        videoResolution: Size?,
        videoRotation: Int,
        noiseEstimation: Boolean
    ): VideoRecordOutput {
        // isLossless is not passed here, so the lossless setting does not reach the video
        // filename.
        val videoFilename =
            filesManager.trackFilenameWithExt(trackNumber, true)
        val videoUri = Uri.fromFile(filesManager.getInputFile(trackId, videoFilename))

        return VideoRecordOutput(
            videoUri,
            captureNoise,
            videoResolution,
            videoRotation,
            noiseEstimation,
        )
    }


    override fun start(recordingType: TrackType, captureNoise: Boolean) {
        // Reads the stored last track number without changing it; both output files are named from
        // this one value.
        val trackNumber = configDao.getLastTrackNumber().toString()
        // Sound check is the only type with this flag false, and the flag is passed as
        // noiseEstimation to both outputs: VIDEO gives true, LIVE_STREAM_SOUND_CHECK gives false.
        val withCycles = recordingType != TrackType.LIVE_STREAM_SOUND_CHECK

        Timber.d("Starting recording")

        // Sound check and VIDEO get a video output sized by the preview size and rotated by the
        // sensor orientation; AUDIO gets none. The when has no else branch, so a new TrackType
        // value will not compile until it is handled here.
        val videoOutput: VideoRecordOutput? = when (recordingType) {
            TrackType.LIVE_STREAM_SOUND_CHECK,
            TrackType.VIDEO -> createVideoOutput(
                trackNumber,
                captureNoise,
                cameraSessionParameters.previewSize,
                cameraSessionParameters.sensorOrientation,
                withCycles
            )

            TrackType.AUDIO -> null
        }

        // An audio output is created for every track type; video is null only for AUDIO.
        recordController.configure(
            createAudioOutput(trackNumber, captureNoise, withCycles),
            videoOutput
        )
    }

    /**
     * States other than Recording, Stopped and Failed are dropped; Failed yields a stop with no media.
     * The stream ends after the first stop.
     */
    override fun getState(): Observable<RecordingEvent> =
        recordObserver
            .state
            .mapNotNull { recordState ->
                when (recordState) {
                    is StreamState.Recording -> RecordingEvent.RecordingStarted(
                        selectRecordPair(recordState.results)
                    )

                    is StreamState.Stopped -> RecordingEvent.RecordingStopped(
                        selectRecordPair(recordState.results)
                    )

                    is StreamState.Failed -> RecordingEvent.RecordingStopped(
                        RecordedMediaPair(
                            null,
                            null
                        )
                    )

                    else -> null
                }
            }
            .asObservable()
            // Emits the first stop event, then completes
            .takeUntil { event: RecordingEvent -> event is RecordingEvent.RecordingStopped }

    /**
     * Takes the first result that passes each format check; with an empty set or no match, that
     * side of the pair is null, and when several results match, the set's iteration order decides.
     */
    private fun selectRecordPair(
        recordRequests: Set<RecordResult>,
    ): RecordedMediaPair {
        val audioFormats: RecordResult? = recordRequests.firstOrNull {
            it.isAudioFormat()
        }
        val videoFormats: RecordResult? = recordRequests.firstOrNull {
            it.isVideoFormat()
        }

        return RecordedMediaPair(
            audioFormats,
            videoFormats
        )
    }

    /**
     * Returns nothing itself; a stopped event reaches callers only through the getState stream.
     */
    override fun stop() {
        recordController.stop()
    }
}
