/*
 * Writes a zip archive through a fluent chain. open must run first, because it creates the
 * lateinit stream on the file the Uri maps to. addFiles and writeEntry each start a new entry and
 * write its bytes into that shared stream, and close finishes the archive.
 */
package app.audio.capture

import android.net.Uri
import app.files.toFile
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class ZipBuilder : AutoCloseable {
    private lateinit var zipOutputStream: ZipOutputStream

    fun open(zipFileName: Uri): ZipBuilder {
        zipOutputStream = ZipOutputStream(FileOutputStream(zipFileName.toFile()))
        return this
    }

    private fun putEntry(name: String) {
        zipOutputStream.putNextEntry(ZipEntry(name))
    }

    // Runs the given cancellation check right away, then continues the chain.
    fun withCancelCheck(checkCanceled: () -> Any): ZipBuilder {
        checkCanceled()
        return this
    }

    /**
     * Files that do not exist are skipped silently. Entries take the bare file name, so two files
     * with the same name make ZipOutputStream throw for a duplicate entry.
     */
    fun addFiles(files: List<Uri>): ZipBuilder {
        files.map { it.toFile() }
            .filter { it.exists() }
            .forEach {
                putEntry(it.name)
                val stream = it.inputStream()
                // Only the input stream is closed here; the zip stream stays open for later
                // entries.
                stream.use { stream.copyTo(zipOutputStream) }
            }
        return this
    }

    fun writeEntry(name: String, b: ByteArray): ZipBuilder {
        putEntry(name)
        zipOutputStream.write(b)
        return this
    }

    override fun close() {
        zipOutputStream.close()
    }
}
