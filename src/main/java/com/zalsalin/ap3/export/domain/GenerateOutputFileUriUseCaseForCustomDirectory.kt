/*
 * Follows the same flow as the media-type variant, but for a directory URI the caller supplies: it
 * checks that the directory is readable, then creates a child document inside it.
 */
package com.zalsalin.ap3.export.domain

import android.net.Uri
import app.storage4.ScopeStorageManager

class GenerateOutputFileUriUseCaseForCustomDirectory(
    private val scopeStorageManager: ScopeStorageManager
) {
    data class Input(
        val fileUri: String,
        val directoryUri: Uri
    )

    object IllegalUriAccessException : Exception()

    suspend fun generateOutputFileUri(input: Input): Uri {
        val isDirectoryWritable = scopeStorageManager.isReadable(input.directoryUri)

        if (!isDirectoryWritable) throw IllegalUriAccessException

        /**
         * The string in input.fileUri is passed as the new document's name, and a null result
         * becomes IllegalUriAccessException.
         */
        return scopeStorageManager.createChildDocument(
            contentUri = input.directoryUri,
            fileName = input.fileUri
        ) ?: throw IllegalUriAccessException
    }
}
