package app.metadata

import android.content.Context
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import java.io.File

/**
 * Reads the duration and the picture size of a track's media files.
 */
class TrackMetadataRetriever(private val context: Context) {

    /**
     * Duration in microseconds of the file's first video stream when [isVideo], else of its first
     * audio stream; 0 when the file has no such stream.
     */
    fun getDuration(file: File, isVideo: Boolean): Long {
        val prefix = if (isVideo) "video/" else "audio/"
        val extractor = MediaExtractor()
        return try {
            extractor.setDataSource(file.absolutePath)
            (0 until extractor.trackCount)
                .map(extractor::getTrackFormat)
                .firstOrNull { it.getString(MediaFormat.KEY_MIME)?.startsWith(prefix) == true }
                ?.takeIf { it.containsKey(MediaFormat.KEY_DURATION) }
                ?.getLong(MediaFormat.KEY_DURATION) ?: 0L
        } finally {
            extractor.release()
        }
    }

    /**
     * Width and height of the video at [uri]; nulls when there is no uri or the size is unknown.
     */
    fun getDimensions(uri: Uri?): Pair<Int?, Int?> {
        if (uri == null) return null to null
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, uri)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull() to
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull()
        } finally {
            retriever.release()
        }
    }
}
