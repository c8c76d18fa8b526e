/*
 * Declares loading, syncing, clearing and key listing for stored export progress.
 */
package app.storage

import app.export.ExportProgressConfig

interface DataStore {
    suspend fun load(): ExportProgressConfig?
    suspend fun sync()
    suspend fun isSynced(): Boolean
    fun clear()
    fun keys(): List<String>
}
