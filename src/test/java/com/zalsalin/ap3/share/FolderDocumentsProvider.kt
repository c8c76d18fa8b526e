/*
 * Serves one directory on disk as a document tree: the document id "root" is the directory, and
 * any other id is a file name inside it. query answers one row describing the addressed document.
 * call handles the create request by making an empty file named after the display name, and
 * openFile opens that same file in the requested mode. The directory must be assigned through the
 * companion's folder before the provider gets its first call.
 */
package com.zalsalin.ap3.share

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import java.io.File

/**
 * Test stand-in for the system's storage picker: one folder ("root") served through the calls
 * DocumentFile makes (query, create, open). The framework's DocumentsProvider only takes the
 * Android O query form, which the test content resolver does not use.
 */
class FolderDocumentsProvider : ContentProvider() {
    companion object {
        const val AUTHORITY = "com.zalsalin.sessions.test.documents"
        /**
         * lateinit: any call before assignment throws UninitializedPropertyAccessException.
         */
        lateinit var folder: File
    }

    /**
     * Ids are bare names, so "t1.m4a" resolves to folder/t1.m4a; there are no subfolders.
     */
    private fun fileOf(id: String) = if (id == "root") folder else File(folder, id)

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val file = fileOf(DocumentsContract.getDocumentId(uri))
        // MatrixCursor's row builder ignores adds for columns outside the projection, so only the
        // requested columns are filled; without a projection, only the id comes back.
        val cursor = MatrixCursor(projection ?: arrayOf(Document.COLUMN_DOCUMENT_ID))
        // Directories carry the flag for creating children and files the flag for writing.
        cursor.newRow()
            .add(Document.COLUMN_DOCUMENT_ID, DocumentsContract.getDocumentId(uri))
            .add(Document.COLUMN_MIME_TYPE, if (file.isDirectory) Document.MIME_TYPE_DIR else "application/octet-stream")
            .add(Document.COLUMN_DISPLAY_NAME, file.name)
            .add(Document.COLUMN_FLAGS, if (file.isDirectory) Document.FLAG_DIR_SUPPORTS_CREATE else Document.FLAG_SUPPORTS_WRITE)
        return cursor
    }

    // DocumentsContract.createDocument: the parent under "uri", the new file's name under its column.
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        // Any other method, or a call without extras, answers null.
        if (method != "android:createDocument" || extras == null) return null
        @Suppress("DEPRECATION") val parent = extras.getParcelable<Uri>("uri")!!
        val name = extras.getString(Document.COLUMN_DISPLAY_NAME)!!
        // The file goes straight into folder whatever the parent is; createNewFile leaves an
        // existing file untouched.
        File(folder, name).createNewFile()
        // The new document's id is its bare name, so later query and openFile calls on the
        // returned URI reach the file just created.
        return Bundle().apply { putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(parent, name)) }
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(fileOf(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode))

    /**
     * The remaining ContentProvider operations have no effect here.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
}
