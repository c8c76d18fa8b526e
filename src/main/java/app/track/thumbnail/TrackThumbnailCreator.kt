/*
 * Produces and stores a track's thumbnail and wraps its path in TrackMetadata. createMetadata
 * picks one source: a supplied recording frame, a frame taken from the middle of the track's input
 * file, or a default sound mark. A track with no input path instead gets a NoTrackPath failure.
 * Each branch does its work immediately, when createMetadata is called. Each branch then wraps the
 * outcome in a one-item Observable, and TrackStorage.getThumbFile decides where the file goes.
 */
package app.track.thumbnail

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import io.reactivex.Observable
import app.storage3.TrackStorage
import app.metadata.TrackMetadataRetriever
import app.util.Result
import app.util.SoundMarkRenderer
import java.util.UUID

class TrackThumbnailCreator(
    private val context: Context,
    private val filesManager: TrackStorage,
    private val metadataRetriever: TrackMetadataRetriever,
) : TrackMetadataProvider {
    /**
     * Crops [source] to a centered square. The source is recycled unless it is returned as is.
     */
    private fun centerCropSquare(source: Bitmap): Bitmap {
        // For a 1920x1080 source, size is 1080, left is 960 - 540 = 420 and top is 540 - 540 = 0.
        val size = minOf(source.width, source.height)
        val left = source.width / 2 - size / 2
        val top = source.height / 2 - size / 2
        val cropped = Bitmap.createBitmap(source, left, top, size, size)
        // If the source is already square, createBitmap can return the same object, and recycling
        // it would ruin the result.
        if (cropped !== source) {
            source.recycle()
        }
        return cropped
    }

    private fun loadExistingThumbnail(trackId: String): Observable<Result<TrackMetadata>> {
        // Used when no frame is available, and marked as non-video.
        return SoundMarkRenderer.saveDefaultSoundMark(
            context = context,
            out = filesManager.getThumbFile(trackId, "$trackId.png")
        ).let { trackThumbnail ->
            Observable.just(Result.success(TrackMetadata(trackThumbnail, isVideo = false)))
        }
    }

    private fun saveBitmapThumbnail(
        trackId: String,
        bitmap: Bitmap,
        fileName: String
    ): Observable<Result<TrackMetadata>> {
        // Every bitmap-based path goes through here and is marked as video.
        return SoundMarkRenderer.saveSoundMark(
            context = context,
            thumbnailBitmap = bitmap,
            out = filesManager.getThumbFile(trackId, fileName)
        ).let { trackThumbnail ->
            Observable.just(Result.success(TrackMetadata(trackThumbnail, isVideo = true)))
        }
    }

    private fun extractVideoFrame(trackId: String, trackTitle: String): Bitmap {
        val retriever = MediaMetadataRetriever()
        return try {
            // trackTitle here receives the input path that createMetadata passes in.
            filesManager.getInputFile(trackId, trackTitle).let { file ->
                retriever.setDataSource(context, Uri.fromFile(file))
                // Half the reported duration is the seek target; OPTION_CLOSEST_SYNC takes the
                // sync frame nearest to it.
                val midPoint = metadataRetriever.getDuration(file, isVideo = false) / 2
                val thumbnail = retriever.getFrameAtTime(midPoint, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                centerCropSquare(thumbnail!!)
            }
        } finally {
            // Runs on success and on any exception, so the retriever is always released.
            retriever.release()
        }
    }

    override fun createMetadata(
        isVideoTrack: Boolean,
        trackId: String,
        trackInputPath: String?,
        videoRecordingFrameForSoundMark: Bitmap?,
        isArtworkSoundmark: Boolean,
        isImportedVideoTrackSoundmark: Boolean,
    ): Observable<Result<TrackMetadata>> = trackInputPath?.let {
        if (isVideoTrack && videoRecordingFrameForSoundMark != null) {
            // Artwork keeps the full frame and a random name, so it never overwrites the track's
            // own $trackId.png.
            if (isArtworkSoundmark) {
                saveBitmapThumbnail(
                    trackId,
                    videoRecordingFrameForSoundMark,
                    "${UUID.randomUUID()}_artwork.png"
                )
            } else {
                // The caller's bitmap is recycled here unless it is already square.
                saveBitmapThumbnail(
                    trackId,
                    centerCropSquare(videoRecordingFrameForSoundMark),
                    "$trackId.png"
                )
            }
        } else {
            if (isImportedVideoTrackSoundmark) {
                val videoFrameBitmap = extractVideoFrame(trackId, it)
                saveBitmapThumbnail(trackId, centerCropSquare(videoFrameBitmap), "$trackId.png")
            } else {
                // Reached by audio tracks and by video tracks that have neither a recording frame
                // nor the imported flag.
                loadExistingThumbnail(trackId)
            }
        }
    } ?: ThumbnailError
        .NoTrackPath("Track with id: $trackId has no input path")
        .let {
            // Reported as a failed Result inside the stream, not as an Observable error.
            Observable.just(Result.failure(it))
        }
}
