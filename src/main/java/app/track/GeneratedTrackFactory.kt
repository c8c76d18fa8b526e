/*
 * Builds a Track from a GeneratedTrackConfig by copying bundled assets into TrackStorage locations
 * under a fresh random id. createTrack names the audio, video and output files from the config
 * title and copies each asset whose path is set. It reads the duration only from the copied input
 * that matches isVideo, loads any analysis bytes, and attaches fixed auto tweaks. The returned
 * Track keeps only the names of files actually copied. An IOException from any copy stops the
 * build without removing files already written.
 */
package app.track

import android.content.Context
import app.audio.model.CysaFen
import app.audio.model.Track
import app.audio.model.TrackTweaks
import app.storage3.TrackStorage
import app.metadata.TrackMetadataRetriever
import java.io.File
import java.io.IOException
import java.util.UUID

class GeneratedTrackFactory(
    private val context: Context,
    private val filesManager: TrackStorage,
    private val trackMetadataRetriever: TrackMetadataRetriever,
) {

    /**
     * Streams the asset into dstFile, creating or truncating it, and both streams close even when
     * the copy throws.
     */
    @Throws(IOException::class)
    private fun copyAsset(
        srcFileName: String,
        dstFile: File,
    ) {
        context.assets.open(srcFileName).use { input ->
            dstFile.outputStream().use { output ->
                input.copyTo(out = output)
            }
        }
    }

    @Throws(IOException::class)
    fun createTrack(
        config: GeneratedTrackConfig,
        demoTrackIdentifier: String?,
        cysaFen: CysaFen?,
    ): Track {
        // The storage lookups below are keyed on this id, while the audio, video and output file
        // names come from config.title.
        val id = UUID.randomUUID().toString()

        val inputAudioFile = filesManager.trackFilenameWithExt(
            trackId = config.title,
            isVideo = false,
        )

        // This stays 0 when the asset matching isVideo is absent. For example, isVideo true with
        // inputVideoPath null gives durationUs 0 even if audio was copied.
        var durationUs = 0L

        if (config.inputAudioPath != null) {
            val dstFile = filesManager.getInputFile(
                trackId = id,
                fileName = inputAudioFile,
            )

            copyAsset(config.inputAudioPath, dstFile)

            // For a video track the audio is still copied, but its duration is skipped and the
            // video branch supplies it.
            if (!config.isVideo) {
                durationUs = trackMetadataRetriever.getDuration(
                    file = dstFile,
                    isVideo = config.isVideo
                )
            }
        }

        val inputVideoFile = filesManager.trackFilenameWithExt(
            trackId = config.title,
            isVideo = true,
        )

        if (config.inputVideoPath != null) {
            val dstFile = filesManager.getInputFile(
                trackId = id,
                fileName = inputVideoFile
            )

            copyAsset(config.inputVideoPath, dstFile)

            if (config.isVideo) {
                durationUs = trackMetadataRetriever.getDuration(
                    file = dstFile,
                    isVideo = config.isVideo
                )
            }
        }

        // The output name comes from compressedTrackFilenameWithExt and is resolved through
        // getTrackFile rather than getInputFile.
        val outputFile = filesManager.compressedTrackFilenameWithExt(
            trackFileName = config.title,
            isVideo = config.isVideo,
        )

        if (config.outputPath != null) {
            val dstFile = filesManager.getTrackFile(
                trackId = id,
                fileName = outputFile,
            )

            copyAsset(config.outputPath, dstFile)
        }

        // The thumbnail file is resolved even without an asset, but its path reaches the Track
        // only when one was copied. Unlike the other paths, it is stored as an absolute path.
        val thumbnailFile = filesManager.getThumbFile(
            trackId = id,
            fileName = "$id.png"
        )

        if (config.thumbnailPath != null) {
            copyAsset(config.thumbnailPath, thumbnailFile)
        }

        // Analysis data is read whole into memory instead of being copied to a file, and it is
        // null when no path is set.
        val analysisData = if (config.analysisDataPath != null) {
            context.assets.open(config.analysisDataPath).use { it.readBytes() }
        } else {
            null
        }

        // This auto profile at intensity 1 always becomes the recommended tweak, whatever cysaFen
        // is passed.
        val safeTweak = CysaFen(
            profile = "auto",
            profileIntensity = 1f,
        )

        // A null cysaFen falls back to the same auto profile.
        val defaultTweak = cysaFen ?: CysaFen(
            profile = "auto",
            profileIntensity = 1f,
        )

        val tweak = TrackTweaks(
            analysisData = analysisData,
            tweak = defaultTweak,
            recommendedTweak = safeTweak,
        )

        // creationSessionId is a second random UUID, independent of id. areAllFilesSavedToDisk is
        // true even when no audio asset was copied.
        return Track(
            trackId = id,
            creationSessionId = UUID.randomUUID().toString(),
            title = config.title,
            inputAudioPath = inputAudioFile.takeIf { config.inputAudioPath != null },
            inputVideoPath = inputVideoFile.takeIf { config.inputVideoPath != null },
            outputPath = outputFile.takeIf { config.outputPath != null },
            thumbnailPath = thumbnailFile.absolutePath.takeIf { config.thumbnailPath != null },
            date = config.date,
            durationUs = durationUs,
            isVideo = config.isVideo,
            isLossless = config.isLossless,
            isExported = config.isExported,
            isFavorite = config.isFavorite,
            isNoiseReductionAvailable = config.isNoiseReductionAvailable,
            areAllFilesSavedToDisk = true,
            noiseDurationUs = config.noiseDurationUs,
            demoTrackIdentifier = demoTrackIdentifier,
            trackTweaks = tweak,
        )
    }
}
