/*
 * Abstraction over where track, cache, thumbnail, artwork and live-stream files live, plus naming
 * helpers for extensions and zip names.
 */
package app.storage3

import java.io.File

interface TrackStorage {
    fun getTrackFile(trackId: String, fileName: String): File
    fun listCacheFiles(): List<File>
    fun getThumbFile(trackId: String, fileName: String): File
    /**
     * Defaults let callers omit the lossless and artwork flags, both false.
     */
    fun compressedTrackFilenameWithExt(trackFileName: String, isVideo: Boolean, isLossless: Boolean = false, isArtwork: Boolean = false): String
    fun getUsableSpace(): Long
    fun getZipOrTrackFile(trackId: String, fileName: String, zipFile: Boolean): File
    fun getLiveStreamFile(): File
    fun getArtworkFile(artworkId: String): File
    fun estimateSizeMb(trackId: String, vararg filePaths: String): Int
    fun deleteTrackFiles(trackId: String): Boolean
    fun zipFilename(trackId: String): String
    fun getInputFile(trackId: String, fileName: String): File
    fun getInputsDir(trackId: String): File
    fun trackFilenameWithExt(trackId: String, isVideo: Boolean, isLossless: Boolean = false): String
    fun deleteLiveStreamRecording()
    /**
     * A null result means the rename did not happen, as TrackFileStore does when renameTo fails or
     * throws.
     */
    fun renameTrackFile(trackId: String, oldName: String, newName: String): File?
    fun deleteCachedTrack(trackId: String)
    fun isLosslessExtension(extension: String): Boolean
}
