package app.export3

import android.net.Uri
import app.storage4.ScopeStorageManager
import g3.orFalse

internal class ExportLogUseCase(
    private val scopeStorage: ScopeStorageManager,
) {

    /**
     * Success(null) when no such child document exists; otherwise whether the probe was deleted.
     */
    private fun checkExportLog(contentUri: Uri): Result<Boolean?> {
        return runCatching {
            scopeStorage.findChildDocument(contentUri, ".dolby.export.log")?.let { loggerUri ->
                scopeStorage.isDirectory(loggerUri)
            }
        }
    }

    private fun removeExportLog(contentUri: Uri): Result<Boolean> {
        return runCatching {
            scopeStorage.createChildDocument(contentUri, ".dolby.export.log")?.let { createdLoggerUri ->
                scopeStorage.isWritable(createdLoggerUri)
            }.orFalse()
        }
    }

    suspend operator fun invoke(uri: Uri): Boolean {
        // The probe's removal result is discarded. Only the create-and-writable outcome is
        // returned, and any failure gives false.
        return removeExportLog(uri).getOrDefault(false).also {
            checkExportLog(uri)
        }
    }

    companion object
}
