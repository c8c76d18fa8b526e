/*
 * Chooses the config generator for a streaming service after gathering the inputs that every
 * service shares. generate runs on the IO dispatcher and takes the first emission of the track
 * list. It derives analysis data only when the first track has noise reduction enabled, and
 * prepares a recording file URI only when recording is enabled. The resulting
 * LivestreamConfigInput is then handed to the Twitch, YouTube or custom RTMP generator.
 */
package streamconfig

import android.net.Uri
import app.audio2.wrapBytes
import app.livestream2.LivestreamConfigInput
import app.track.dao.AbstractTrackDao
import app.track.dao.ConfigPrefs
import app.storage3.TrackStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.reactive.awaitFirst
import kotlinx.coroutines.withContext
import app.livestream4.LiveStreamConfig
import app.share.model.StreamService
import app.audio.model.Track
import java.nio.ByteBuffer

internal class GenerateLivestreamConfigUseCase(
    private val tracksDao: AbstractTrackDao,
    private val configDao: ConfigPrefs,
    private val filesManager: TrackStorage,
    private val generateYoutubeStreamConfigUseCase: GenerateYoutubeStreamConfigUseCase,
    private val generateTwitchStreamConfigUseCase: GenerateTwitchStreamConfigUseCase,
    private val generateCustomRtmpStreamConfigUseCase: GenerateCustomRtmpStreamConfigUseCase
) {

    private fun loadCoverBuffer(track: Track): ByteBuffer? {
        return if (track.trackTweaks?.tweak?.noiseReductionEnabled == true) {
            // This is still null when tweaks or analysis data are missing, even with noise
            // reduction enabled; the inner return leaves the function directly.
            return track.trackTweaks?.analysisData?.wrapBytes()
        } else {
            null
        }
    }

    private fun createFileUri(): Uri? {
        return if (configDao.isStreamingRecordingEnabled()) {
            // Because this runs on every generate call with recording enabled, the earlier
            // recording is removed before the same file's URI is handed out again.
            filesManager.deleteLiveStreamRecording()
            Uri.fromFile(filesManager.getLiveStreamFile())
        } else {
            null
        }
    }

    suspend fun generate(service: StreamService): LiveStreamConfig {
        return withContext(Dispatchers.IO) {
            // awaitFirst suspends until the stream emits once and uses only that list. An empty
            // list leaves currentTrack null, so trackAnalysisData is null.
            val tracks = tracksDao.observeAllTracks().awaitFirst()
            val currentTrack = if (tracks.isEmpty()) {
                null
            } else {
                tracks.first()
            }
            val livestreamConfigInput = LivestreamConfigInput(
                trackAnalysisData = currentTrack?.let {
                    loadCoverBuffer(it)
                },
                recordUri = createFileUri()
            )
            // The when is the block's result, so it must cover every StreamService value; adding a
            // service requires a new branch here.
            when (service) {
                StreamService.TWITCH -> {
                    generateTwitchStreamConfigUseCase.generate(livestreamConfigInput)
                }
                StreamService.YOUTUBE -> {
                    generateYoutubeStreamConfigUseCase.generate(livestreamConfigInput)
                }
                StreamService.CUSTOM_RTMP -> {
                    generateCustomRtmpStreamConfigUseCase.generate(livestreamConfigInput)
                }
            }
        }
    }
}
