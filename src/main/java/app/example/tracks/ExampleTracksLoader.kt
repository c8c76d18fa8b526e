/*
 * Seeds the track store with a fixed set of three demo tracks. When the returned Completable runs,
 * each demo track that the prefs object reports as available gets a config built from its own
 * fields. The generator turns that config into a track, the DAO saves it, and the prefs then
 * record its identifier. The per-track settings differ only in whether enhanced audio is on.
 */
package app.example.tracks

import app.audio.model.CysaFen
import app.demo.DemoTrack
import app.demo.ExampleTrackConfig
import app.time.Clock
import app.track.GeneratedTrackConfig
import app.track.GeneratedTrackFactory
import app.track.dao.AbstractTrackDao
import app.track.dao.ExampleTrackPrefs
import org.threeten.bp.OffsetDateTime
import timber.log.Timber
import io.reactivex.Completable

class ExampleTracksLoader(
    private val trackGenerator: GeneratedTrackFactory,
    private val tracksDao: AbstractTrackDao,
    private val exampleTracksConfigDao: ExampleTrackPrefs,
) {

    /**
     * Nothing runs until subscription. An exception from any step ends the loop and reaches the
     * subscriber as an error, and tracks inserted before it stay in place.
     */
    fun generateExampleTracks(): Completable =
        Completable.fromAction {
            Timber.d("Generating example content tracks started")

            for (demoTrack in arrayOf(
                DemoTrack.FUTURE_JAMES_JAMMY,
                DemoTrack.BELLS_ATLAS,
                DemoTrack.ELLISA_SUN,
            )) {
                val trackId = demoTrack.identifier

                if (exampleTracksConfigDao.isExampleTrackAvailable(trackId)) {
                    val exampleTrackConfig = buildExampleTrack(demoTrack)
                    val track = trackGenerator.createTrack(
                        config = exampleTrackConfig.generatedTrackConfig,
                        demoTrackIdentifier = exampleTrackConfig.demoTrackIdentifier,
                        cysaFen = exampleTrackConfig.cysaFen
                    )
                    // Insertion comes before recording the identifier, so a failed insert leaves
                    // that track unrecorded in the prefs.
                    tracksDao.insertTrack(track)
                    exampleTracksConfigDao.addExampleTrack(trackId)

                    Timber.d("Adding example track: $trackId")
                } else {
                    Timber.d("Skipping example track: $trackId")
                }
            }
        }


    /**
     * The date is taken when the config is built, so each track gets the moment it was generated.
     */
    private fun buildExampleTrack(exampleTrack: DemoTrack) = ExampleTrackConfig(
        generatedTrackConfig = GeneratedTrackConfig(
            title = exampleTrack.title,
            date = OffsetDateTime.now(),
            inputAudioPath = exampleTrack.inputAudioPath,
            null,
            null,
            thumbnailPath = exampleTrack.thumbnailPath,
            false,
            false,
            true,
            false,
            analysisDataPath = exampleTrack.analysisDataPath,
            false,
            noiseDurationUs = Clock.timestamp
        ),
        demoTrackIdentifier = exampleTrack.identifier,
        cysaFen = buildTrackSettings(exampleTrack)
    )

    private fun buildTrackSettings(
        exampleTrack: DemoTrack
    ): CysaFen {
        // Enhanced audio is off only for FUTURE_JAMES_JAMMY; every other demo track has it on.
        val isPlaybackNormalizationEnabled = exampleTrack != DemoTrack.FUTURE_JAMES_JAMMY
        // Profile and intensity are the same for every demo track.
        return CysaFen(
            enhancedAudioEnabled = isPlaybackNormalizationEnabled,
            profile = "auto",
            profileIntensity = 1f
        )
    }
}
