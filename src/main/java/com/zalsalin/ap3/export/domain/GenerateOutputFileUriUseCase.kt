/*
 * Creates a new document for an export. It picks a directory URI from the playback controls
 * according to the media type, checks through the scoped storage manager that the directory is
 * readable, then asks that manager to create the named child document inside it.
 */
package com.zalsalin.ap3.export.domain

import android.net.Uri
import app.playback.PlaybackControls
import app.storage4.ScopeStorageManager
import media.source.MediaType

class GenerateOutputFileUriUseCase(
    private val scopeStorageManager: ScopeStorageManager,
    private val exportRepository: PlaybackControls,
) {
    data class Input(
        val fileName: String,
        val directoryType: MediaType
    )

    object IllegalUriAccessException : Exception()

    private fun MediaType.resolveOutputUri(): Uri {
        val uri = when (this) {
            MediaType.AUDIO -> exportRepository.videoUri
            MediaType.VIDEO -> exportRepository.fallbackUri
        }
        return uri
    }

    /**
     * Both failure paths throw the same IllegalUriAccessException singleton, so callers cannot
     * tell an unreadable directory from a null result of createChildDocument.
     */
    suspend fun generateOutputFileUri(input: Input): Uri {
        val directoryUri = input.directoryType.resolveOutputUri()

        if (!scopeStorageManager.isReadable(directoryUri)) {
            throw IllegalUriAccessException
        }

        return scopeStorageManager.createChildDocument(
            contentUri = directoryUri,
            fileName = input.fileName
        ) ?: throw IllegalUriAccessException
    }
}
