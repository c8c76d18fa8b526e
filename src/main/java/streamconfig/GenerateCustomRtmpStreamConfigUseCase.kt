/*
 * Builds the live-stream config for a custom RTMP target. The stored link and stream key are
 * joined into one string and parsed through uriParser, then packaged with the caller's analysis
 * data and record URI and the stored noise-reduction setting.
 */
package streamconfig

import android.net.Uri
import app.livestream2.LivestreamConfigInput
import app.track.dao.LiveStreamNoisePrefs
import app.track.dao.RtmpPrefs
import app.livestream4.LiveStreamConfig
import app.stream.config.Custom720p30FpsStreamConfig
import app.api.ApiService

internal class GenerateCustomRtmpStreamConfigUseCase(
    private val customRtmpDao: RtmpPrefs,
    private val liveStreamDao: LiveStreamNoisePrefs,
    private val uriParser: ApiService
) {

    private fun buildRtmpUri(): Uri {
        // No separator is inserted, so the stored link must already end exactly where the key
        // should begin, for example with a trailing slash.
        val rtmpLink = "${customRtmpDao.getRtmpLink()}${customRtmpDao.getRtmpStreamKey()}"
        return uriParser.parseUri(rtmpLink)
    }

    suspend fun generate(input: LivestreamConfigInput): LiveStreamConfig {
        return Custom720p30FpsStreamConfig(
            streamUri = buildRtmpUri(),
            analysisData = input.trackAnalysisData,
            recordUri = input.recordUri,
            noiseReductionIntensity = liveStreamDao.getNoiseReduction()
        )
    }
}
