/*
 * Builds the Twitch 720p 30 fps preset from a fixed location code, the stored stream key, the
 * caller's analysis data and record URI, and the stored noise-reduction setting.
 */
package streamconfig

import app.livestream2.LivestreamConfigInput
import app.track.dao.LiveStreamNoisePrefs
import app.track.dao.TwitchPreferences
import app.livestream4.LiveStreamConfig
import app.livestream4.LiveStreamPreset

internal class GenerateTwitchStreamConfigUseCase(
    private val twitchDao: TwitchPreferences,
    private val liveStreamDao: LiveStreamNoisePrefs
) {
    companion object {
        /**
         * Every Twitch config receives this same locationCode; no stored preference overrides it.
         */
        private const val TWITCH_INGESTION_LINK = "live"
    }

    suspend fun generate(input: LivestreamConfigInput): LiveStreamConfig {
        return LiveStreamPreset.Twitch720p30Fps(
            locationCode = TWITCH_INGESTION_LINK,
            streamKey = twitchDao.streamKey,
            analysisData = input.trackAnalysisData,
            recordUri = input.recordUri,
            noiseReductionIntensity = liveStreamDao.getNoiseReduction()
        )
    }
}
