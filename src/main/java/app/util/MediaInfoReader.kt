package app.util

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import app.logging.Logger
import java.io.File
import java.util.TimeZone

/**
 * MediaInfoReader retrieves information about a media file
 */
class MediaInfoReader(private val context: Context) {

  private data class TrackInfo(
    val numTracks: String?, val timeMs: String?, val mimeType: String?,
    val bitrate: String?, val hasAudio: String?, val hasVideo: String?, val extension: String?,
    val fileName: String?, val fileLength: String?)

  /**
   * "song.mp3" gives "mp3"; a name with no dot gives "".
   */
  private fun extractExtension(fileName: String?):String {
    return fileName?.substringAfterLast('.', "") ?: ""
  }

  /**
   * "clip.mp4" gives "clip"; a name with no dot gives "", which makes getFileName fall back to the
   * document name.
   */
  private fun stripExtension(fileName: String?):String {
    return fileName?.substringBeforeLast('.', "") ?: ""
  }

  /**
   * Gets the duration in milliseconds for a media file
   * @param uri A URI for the media file
   */
  fun getDurationMs(uri: Uri) = retrieveTrackInfo(uri).timeMs?.toLong() ?: 0L

  /**
   * The URI's last path segment is tried first, then the document name. The result is "" when
   * neither has an extension.
   */
  fun getExtension(uri: Uri):String {
    var ext = extractExtension(uri.lastPathSegment)
    if (ext.isEmpty()) {
      val docInfo = DocumentFile.fromSingleUri(context, uri)
      if (docInfo != null) {
        ext = extractExtension(docInfo.name)
      }
    }
    return ext
  }

  fun getFileName(uri: Uri):String {
    var name = stripExtension(uri.lastPathSegment)
    if (name.isEmpty()) {
      val docInfo = DocumentFile.fromSingleUri(context, uri)
      if (docInfo != null) {
        name = stripExtension(docInfo.name)
      }
    }
    return name
  }

  /**
   * Describes the media file: extension, number of tracks, duration in milliseconds, mime type, bitrate,
   * audio and video flags, file name, file size and the default timezone.
   * @param uri A URI for the media file
   */
  fun describe(uri: Uri): String {
      val info = retrieveTrackInfo(uri)
      val desc =  "Extension: ${info.extension} \n" +
          "Num tracks: ${info.numTracks} \n" +
          "Duration (ms): ${info.timeMs} \n" +
          "Mime type: ${info.mimeType} \n" +
          "Bitrate: ${info.bitrate} \n" +
          "Is this audio: ${info.hasAudio} \n" +
          "Is this video: ${info.hasVideo} \n" +
          "File Name: ${info.fileName} \n" +
          "File Size in KB (Approx): ${info.fileLength} \n" +
          "Timezone : ${TimeZone.getDefault().id}"

      return desc
  }

  /**
   * If setDataSource or any extraction throws, every field set inside the try stays null. The
   * extension is still filled in, because it is computed after the try.
   */
  private fun retrieveTrackInfo(uri: Uri) : TrackInfo {
    var numTracks:String? = null
    var timeMs:String? = null
    var mimeType:String? = null
    var bitrate:String? = null
    var hasAudio:String? = null
    var hasVideo:String? = null
    var fileName:String? = null
    var fileLength:String? = null
    val mediaMetadataRetriever: MediaMetadataRetriever = MediaMetadataRetriever()
    try {
      // This may throw for a source that cannot be read; the catch below logs it and returns the
      // partial result.
      mediaMetadataRetriever.setDataSource(context, uri)
      // extractMetadata returns null for keys the source does not provide.
      numTracks = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_NUM_TRACKS)
      timeMs = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
      mimeType = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
      bitrate = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)
      hasAudio = mediaMetadataRetriever
          .extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO)
      hasVideo = mediaMetadataRetriever
          .extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO)
      fileName = getFileName(uri)
      // For a content URI this is the document length; otherwise it is the length of the File at
      // uri.path. File.length() gives 0 when nothing exists at that path.
      fileLength = if (uri.scheme == "content") {
        DocumentFile.fromSingleUri(context, uri)?.length()?.toString()
      } else uri.path?.let{
        File(it).length().toString()
      }
    } catch (exception: Exception) {
      Logger.log("setDataSource threw an exception: ${exception.message}")
    } finally {
      runCatching { mediaMetadataRetriever.release() }
    }
    return TrackInfo(numTracks, timeMs, mimeType, bitrate,
      hasAudio, hasVideo, getExtension(uri),fileName,fileLength
    )
  }
}
