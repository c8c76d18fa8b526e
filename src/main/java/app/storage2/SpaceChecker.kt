/*
 * Asks whether the given number of bytes is available. DataDirStorageChecker implements this
 * against the data directory.
 */
package app.storage2

interface SpaceChecker {
    fun hasAvailableSpace(requiredBytes: Long): Boolean
}
