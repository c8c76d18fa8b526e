package app.demo

import app.audio.model.CysaFen
import app.track.GeneratedTrackConfig

/**
 * cysaFen may be null; the track config and demo identifier are always present.
 */
data class ExampleTrackConfig(
    val generatedTrackConfig: GeneratedTrackConfig,
    val demoTrackIdentifier: String,
    val cysaFen: CysaFen?
)
