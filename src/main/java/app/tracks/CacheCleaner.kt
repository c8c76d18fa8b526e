/*
 * Deletes cache and track files older than a lifetime limit. clearCache does its scan on a
 * background coroutine. Both public methods share checkFileExpired, which uses one hour unless the
 * feature flag allows a system-property override.
 */
package app.tracks

import app.settings.FeatureFlagSource
import app.storage.DataStore
import app.storage3.TrackStorage
import app.sysprop.SystemPropertyReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.TimeUnit

class CacheCleaner(
    private val filesManager: TrackStorage,
    private val featureToggle: FeatureFlagSource,
    private val exportProgressManager: DataStore,
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default),
) {

    /**
     * Deletes expired cache files when load() yields null and isSynced() returns false
     */
    fun clearCache() {
        // Returns at once; the scan runs on coroutineScope, which uses Dispatchers.Default unless
        // another scope is injected.
        coroutineScope.launch {
            // Both calls are always made
            val needSync = (exportProgressManager.load() != null) or exportProgressManager.isSynced()
            if (!needSync) {
                filesManager.listCacheFiles()
                    .filter { file -> file.checkFileExpired(MAX_FILE_LIFETIME_MILLIS) }
                    .forEach { file -> file.deleteRecursively() }
            }
        }
    }

    fun removeTrackFile(trackId: String, outputFileName: String?) {
        // A null name means there is no file to look up; a named file is removed only once it has
        // expired.
        outputFileName?.let {
            filesManager.getTrackFile(trackId, it)
                .takeIf { savedFile -> savedFile.checkFileExpired(MAX_FILE_LIFETIME_MILLIS) }
                ?.deleteRecursively()
        }
    }

    private fun File.checkFileExpired(maxFileLifeTime: Long): Boolean {
        val fileLifeTime =
            if (featureToggle.isOptionThree()) {
                // A property value that does not parse as a whole number of milliseconds falls
                // back to the passed limit.
                SystemPropertyReader.getSystemProperty(PROP_DEBUG_MAX_FILE_LIFETIME_IN_CACHE).toLongOrNull()
                    ?: maxFileLifeTime
            } else {
                maxFileLifeTime
            }
        // Example: with the 3,600,000 ms default, a file modified 61 minutes ago is expired; one
        // modified exactly 60 minutes ago is not, because the test is strict.
        return (System.currentTimeMillis() - lastModified()) > fileLifeTime
    }

    companion object {
        private const val PROP_DEBUG_MAX_FILE_LIFETIME_IN_CACHE = "debug.dolby.max_file_lifetime_in_cache"
        private val MAX_FILE_LIFETIME_MILLIS = TimeUnit.HOURS.toMillis(1)
    }
}
