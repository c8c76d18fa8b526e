/*
 * Persists one imported track. storeTrack derives file names, duration, a size estimate, a
 * thumbnail from GenerateSoundMarkUseCase and tweak data from the CalmeFenInfo. It then writes a
 * Track record through the DAO. The steps run in order inside one try, so the first failure stops
 * the rest and no record is written.
 */
package app.calmefen.domain

import app.audio.model.Track
import app.audio.model.TrackTweaks
import org.threeten.bp.OffsetDateTime as TrackDate
import app.files.UriFileConverter
import app.io.FileUtils
import app.mapping.toCysaFen
import app.storage3.TrackStorage
import app.track.dao.AbstractTrackDao
import app.metadata.TrackMetadataRetriever
import app.track.thumbnail.TrackMetadata
import app.britelor.CalmeFenInfo
import g3.getLastPathSegmentNoDots
import java.io.IOException
import java.util.concurrent.CancellationException
import java.nio.ByteBuffer

class StoreImportedTrackUseCase(
        private val filesManager: TrackStorage,
        private val tracksDao: AbstractTrackDao,
        private val trackMetadataRetriever: TrackMetadataRetriever,
        private val generateSoundMarkUseCase: GenerateSoundMarkUseCase) {

    @Throws(IOException::class)
    private fun readTrackDuration(trackId: String, fileName: String) =
            trackMetadataRetriever.getDuration(
                    filesManager.getInputFile(trackId, fileName),
                    false)

    /**
     * Copies the bytes from position to limit and advances position to limit, so a second call on
     * the same buffer returns an empty array.
     */
    private fun ByteBuffer.toByteArray(): ByteArray {
        val bytes = ByteArray(this.remaining())
        this.get(bytes)
        return bytes
    }

    private suspend fun generateSoundMark(
            trackId: String,
            trackInfo: CalmeFenInfo,
            audioFileName: String,
            videoFileName: String?): TrackMetadata {
        // The video file name wins when present. For example, audio "a.m4a" with video "v.mp4"
        // uses "v.mp4" and marks the input as video.
        val fileName = videoFileName ?: audioFileName
        val input = GenerateSoundMarkUseCase.Input(trackId, fileName, trackInfo.videoFile != null)
        return generateSoundMarkUseCase.generateSoundMark(input)
    }

    suspend fun storeTrack(input: Input): Result<Unit> {
        // Any Throwable other than a cancellation, including an IOException from the duration read
        // or a failed sound mark, is returned as a failure instead of thrown.
        return try {
            val trackId = input.trackId
            val trackInfo = input.trackInfo
            val sourceTrackFile = UriFileConverter.toFile(trackInfo.audioFile)
            val displayName = FileUtils.getDisplayName(sourceTrackFile)
            val internalInputAudioFileName = UriFileConverter.toFile(trackInfo.audioFile).name
            val internalInputVideoFileName = trackInfo.videoFile?.let { UriFileConverter.toFile(it)?.name }
            // Duration is read from the file with the audio file's name inside this track's
            // storage, not from the source URI itself.
            val trackDurationMicroseconds = readTrackDuration(trackId, internalInputAudioFileName)
            val originalFileName = trackInfo.audioFile.getLastPathSegmentNoDots() ?: ""
            // The same converted value fills both recommendedTweak and tweak, so a new track's
            // current tweak starts equal to its recommendation.
            val cysaFen = trackInfo.recommendedTweak.toCysaFen()
            // The estimate covers every non-null file name: one name for audio only, and two when
            // a video name exists, spread into the vararg parameter.
            val estimatedSize = filesManager.estimateSizeMb(trackId,
                    *listOfNotNull(internalInputAudioFileName,
                    internalInputVideoFileName).toTypedArray())
            val soundMark = generateSoundMark(
                    trackId,
                    trackInfo,
                    internalInputAudioFileName,
                    internalInputVideoFileName)
            val isOriginalFileLossless = filesManager.isLosslessExtension(originalFileName)
            // This consumes the buffer held by trackInfo, so storing the same info again would
            // save empty analysis data.
            val analysisData = trackInfo.analysisData.toByteArray()
            val trackTweaks = TrackTweaks(
                    analysisData,
                    recommendedTweak = cysaFen,
                    tweak = cysaFen)
            val track = Track(
                    trackId = trackId,
                    title = displayName,
                    inputAudioPath = internalInputAudioFileName,
                    inputVideoPath = internalInputVideoFileName,
                    thumbnailPath = soundMark.thumbnailPath,
                    date = TrackDate.now(),
                    durationUs = trackDurationMicroseconds,
                    fileSizeInMb = estimatedSize,
                    isVideo = trackInfo.videoFile != null,
                    isLossless = isOriginalFileLossless,
                    areAllFilesSavedToDisk = true,
                    trackTweaks = trackTweaks)
            tracksDao.updateTrack(track)
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    data class Input(val trackId: String, val trackInfo: CalmeFenInfo)
}
