/*
 * Lists the bundled demo tracks, each pairing an identifier and display title with the file names
 * of its audio, thumbnail image and analysis data.
 */
package app.demo

/**
 * Declaration order fixes each entry's ordinal and its position in values(), so reordering entries
 * changes both.
 */
enum class DemoTrack(
    val identifier: String,
    val title: String,
    val inputAudioPath: String,
    val thumbnailPath: String,
    val analysisDataPath: String
) {
    FUTURE_JAMES_JAMMY(
        identifier = "example-track_fj-encoded",
        title = "Future James & JAMMY",
        inputAudioPath = "future_james_audio.m4a",
        thumbnailPath = "future_james_thumbnail.png",
        analysisDataPath = "future_james_analysis.dat"
    ),

    BELLS_ATLAS(
        identifier = "example-track_bells-encoded",
        title = "Bells Atlas",
        inputAudioPath = "bells_atlas_audio.m4a",
        thumbnailPath = "bells_atlas_thumbnail.png",
        analysisDataPath = "bells_atlas_analysis.dat"
    ),

    ELLISA_SUN(
        identifier = "example-track_chaos-encoded",
        title = "Ellisa Sun",
        inputAudioPath = "ellisa_sun_audio.m4a",
        thumbnailPath = "ellisa_sun_thumbnail.png",
        analysisDataPath = "ellisa_sun_analysis.dat"
    );
}
