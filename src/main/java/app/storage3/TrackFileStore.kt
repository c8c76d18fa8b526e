/*
 * Maps track ids and file names to files in app-private storage: a persistent Tracks tree with
 * per-track inputs and thumbs subfolders, an Artworks folder, and a cache Tracks tree for
 * per-track and live-stream working files. Directory getters create folders on demand, so returned
 * files always have an existing parent. Naming helpers build Track-prefixed basenames and pick
 * extensions from video and lossless flags. Renaming keeps the old extension and truncates the new
 * stem so the whole name fits in 255 UTF-8 bytes.
 */
package app.storage3

import android.content.Context
import app.logging.Logger
import java.io.File
import kotlin.math.max
import kotlin.math.round

internal class TrackFileStore(context: Context) : TrackStorage {
    /**
     * The three base directories are created once, when the store is constructed.
     */
    private val tracksDir: File = File(context.filesDir, "Tracks").apply(::ensureDirectory)
    private val artworksDir: File = File(context.filesDir, "Artworks").apply(::ensureDirectory)
    private val cacheTracksDir: File = File(context.cacheDir, "Tracks").apply(::ensureDirectory)

    private fun ensureDirectory(dir: File) {
        if (!dir.exists()) dir.mkdirs()
    }

    /**
     * thumbsDirName starts with the path separator, so this resolves to Tracks/<id>/thumbs, inside
     * the folder that deleteTrackFiles removes.
     */
    private fun thumbsDirFor(trackId: String): File = File(tracksDir, "$trackId$thumbsDirName").apply(::ensureDirectory)

    private fun cacheTrackDir(trackId: String) = File(cacheTracksDir, trackId)

    /**
     * Truncates [name] to [maxBytes] UTF-8 bytes. Returns the original string if already short enough.
     * When truncation is required, trailing U+FFFD replacement characters are removed.
     */
    private fun truncateUtf8(name: String, maxBytes: Int): String =
        name.encodeToByteArray().let { bytes ->
            if (bytes.size <= maxBytes) return name
            // Cutting may split a multibyte character; for example "é" is 2 bytes, so with
            // maxBytes 1 the lone byte decodes to U+FFFD and the result is "".
            bytes.copyOf(maxBytes).decodeToString().trimEnd { it == '\uFFFD' }
        }

    override fun getTrackFile(trackId: String, fileName: String): File {
        val cacheDir = cacheTrackDir(trackId).apply(::ensureDirectory)
        return File(cacheDir, fileName)
    }

    override fun listCacheFiles(): List<File> = cacheTracksDir.listFiles()?.toList().orEmpty()

    override fun getThumbFile(trackId: String, fileName: String): File = File(thumbsDirFor(trackId), fileName)

    /**
     * Lossless wins over video here: video plus lossless gives .wav, while lossy video gives .m4v
     * for artwork and .mp4 otherwise.
     */
    override fun compressedTrackFilenameWithExt(trackFileName: String, isVideo: Boolean, isLossless: Boolean, isArtwork: Boolean): String = when {
        isVideo && !isLossless -> if (isArtwork) "$trackFileName.m4v" else "$trackFileName.mp4"
        isLossless -> "$trackFileName.wav"
        else -> "$trackFileName.m4a"
    }

    override fun getUsableSpace(): Long = tracksDir.usableSpace

    override fun getZipOrTrackFile(trackId: String, fileName: String, zipFile: Boolean): File = if (zipFile) {
        // "a.mp4" becomes "a.zip"; a name with no dot is returned unchanged.
        getTrackFile(trackId, fileName.replaceAfterLast(".", "zip"))
    } else {
        getTrackFile(trackId, fileName)
    }

    override fun getLiveStreamFile(): File {
        // The live stream shares the cache tree under the id "livestream", so
        // deleteCachedTrack("livestream") also removes it.
        val liveStreamDir = cacheTrackDir("livestream").apply(::ensureDirectory)
        return File(liveStreamDir, "LiveStreamRecording.mp4")
    }

    override fun getArtworkFile(artworkId: String): File = File(artworksDir, artworkId)

    override fun estimateSizeMb(trackId: String, vararg filePaths: String): Int {
        val totalBytes = filePaths.map { getInputFile(trackId, it).length() }.sum()
        // Rounds to the nearest MB with a floor of 1: 1.4 MB gives 1, 2.6 MB gives 3, and missing
        // files count as 0 bytes.
        return max(1, round(totalBytes / (1024.0 * 1024.0)).toInt())
    }

    /**
     * Removes Tracks/<id>, including inputs and thumbs; cache files and artworks stay.
     */
    override fun deleteTrackFiles(trackId: String): Boolean = File(tracksDir, trackId).deleteRecursively()

    override fun zipFilename(trackId: String): String = "${withTrackPrefix(trackId)}.zip"

    override fun getInputFile(trackId: String, fileName: String): File = File(getInputsDir(trackId), fileName)

    override fun getInputsDir(trackId: String): File = File(tracksDir, "$trackId$inputsDirName").apply(::ensureDirectory)

    override fun trackFilenameWithExt(trackId: String, isVideo: Boolean, isLossless: Boolean): String {
        val basename = withTrackPrefix(trackId)
        // Unlike compressedTrackFilenameWithExt, video takes precedence over lossless here.
        return when {
            isVideo -> "$basename.m4v"
            isLossless -> "$basename.wav"
            else -> "$basename.m4a"
        }
    }

    override fun deleteLiveStreamRecording() {
        getLiveStreamFile().delete()
    }

    override fun renameTrackFile(trackId: String, oldName: String, newName: String): File? {
        val oldFile = getInputFile(trackId, oldName)
        val ext = oldFile.extension
        val extWithDot = if (ext.isNotEmpty()) ".$ext" else ""
        // The extension's byte length is reserved, so ".wav" leaves 251 bytes for the stem.
        val extLen = extWithDot.encodeToByteArray().size
        val destinationAsset = getInputFile(trackId, truncateUtf8(newName, 255 - extLen) + extWithDot)
        return try {
            // renameTo reports failure by returning false and can also throw; both paths log and
            // return null.
            if (!oldFile.renameTo(destinationAsset)) {
                Logger.error("Can't rename track id=$trackId destination=$destinationAsset.")
                null
            } else {
                destinationAsset
            }
        } catch (e: Exception) {
            Logger.error("Can't rename track id=$trackId destination=$destinationAsset. Error: $e")
            null
        }
    }

    override fun deleteCachedTrack(trackId: String) {
        cacheTrackDir(trackId).deleteRecursively()
    }

    override fun isLosslessExtension(extension: String): Boolean = extension == "wav"

    /**
     * Adds the prefix only once: "7" becomes "Track-7", and "Track-7" stays as it is.
     */
    fun withTrackPrefix(trackId: String): String = if (trackId.startsWith("Track-")) trackId else "Track-$trackId"

    companion object {
        private val pathSeparator: String = File.separator
        /**
         * The leading separator makes these names nested subfolders of the track folder.
         */
        private val inputsDirName = "${pathSeparator}inputs"
        private val thumbsDirName = "${pathSeparator}thumbs"
    }
}
