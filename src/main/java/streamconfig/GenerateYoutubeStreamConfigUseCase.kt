/*
 * Prepares a YouTube live stream and returns its config. generate runs on the IO dispatcher and
 * first checks the broadcast status, calling getChannel when that check fails or the token is near
 * expiry or reports an error. It then creates a broadcast and a live stream with the stored title
 * and description, binds them by id, and joins the stream's ingestion link and stream name into
 * the RTMP URI. The order matters: binding needs both ids, and the URI comes from the live-stream
 * response.
 */
package streamconfig

import android.net.Uri
import app.livestream2.LivestreamConfigInput
import app.track.dao.LiveStreamNoisePrefs
import app.track.dao.YouTubePreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.awaitFirst as await
import kotlinx.coroutines.withContext
import app.livestream4.LiveStreamConfig
import app.uri.PathNormalizer
import app.stream.config.YouTube720p30FpsStreamConfig
import app.api.ApiService
import app.resources.YouTubeBroadcastApi
import app.youtube.auth.YoutubeAccessTokenState

internal class GenerateYoutubeStreamConfigUseCase(
    private val youtubeRepository: YouTubeBroadcastApi,
    private val youtubeDao: YouTubePreferences,
    private val liveStreamDao: LiveStreamNoisePrefs,
    private val adjustRtmpLinkUseCase: PathNormalizer,
    private val uriParser: ApiService
) {
    companion object {
        /**
         * This is compared with expiresIn: 14 triggers getChannel, while 15 does not.
         */
        private const val AUTHORISATION_TIME_EXPIRED_THRESHOLD_IN_SECONDS = 15
    }

    private suspend fun generateStreamUri(
        ingestionLink: String,
        rtmpStreamKey: String
    ): Uri {
        // Only the ingestion link is normalized; the stream name is appended afterwards with no
        // separator.
        val rtmpLink = adjustRtmpLinkUseCase.normalizePath(ingestionLink)
        val uriString = "$rtmpLink$rtmpStreamKey"
        return uriParser.parseUri(uriString)
    }

    // True when the token is about to expire or reports an error.
    private fun checkBroadcast(youTubeAccessTokenState: YoutubeAccessTokenState): Boolean {
        return youTubeAccessTokenState.expiresIn < AUTHORISATION_TIME_EXPIRED_THRESHOLD_IN_SECONDS ||
                youTubeAccessTokenState.errorMessage.isNotEmpty()
    }

    suspend fun generate(input: LivestreamConfigInput): LiveStreamConfig {
        return withContext(Dispatchers.IO) {
            // runCatching keeps a failing status request from aborting generate, and both a
            // flagged response and a failure lead to getChannel. The later calls are not wrapped,
            // so any failure in them propagates to the caller.
            val broadcastStatus = kotlin.runCatching {
                youtubeRepository.getBroadcastStatus().await()
            }
            val broadcastStatusResponse = broadcastStatus.getOrNull()
            if (broadcastStatusResponse != null) {
                if (checkBroadcast(broadcastStatusResponse)) {
                    youtubeRepository.getChannel().await()
                }
            }

            if (broadcastStatus.exceptionOrNull() != null) {
                youtubeRepository.getChannel().await()
            }

            val youTubeBroadcastResponse = youtubeRepository.createBroadcast(
                title = youtubeDao.title,
                description = youtubeDao.description,
                privacyStatus = youtubeDao.privacyStatus
            )
                .await()
            val youtubeLiveStreamCreateResponse = youtubeRepository
                .createLiveStream(
                    title = youtubeDao.title,
                    description = youtubeDao.description
                ).await()
            youtubeRepository.bindBroadcast(
                broadcastId = youTubeBroadcastResponse.id,
                streamId = youtubeLiveStreamCreateResponse.id
            ).await()

            val rtmpUri = generateStreamUri(
                ingestionLink = youtubeLiveStreamCreateResponse.ingestionLink,
                rtmpStreamKey = youtubeLiveStreamCreateResponse.streamName
            )
            YouTube720p30FpsStreamConfig(
                streamUri = rtmpUri,
                analysisData = input.trackAnalysisData,
                recordUri = input.recordUri,
                noiseReductionIntensity = liveStreamDao.getNoiseReduction()
            )
        }
    }
}
