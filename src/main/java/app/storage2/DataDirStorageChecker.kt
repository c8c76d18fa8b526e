/*
 * Reads free bytes in the data directory through StatFs. For example, if exactly 100 bytes are
 * free and 100 are required, the result is false because the check is strict.
 */
package app.storage2

import android.os.Environment
import android.os.StatFs

class DataDirStorageChecker : SpaceChecker {

    override fun hasAvailableSpace(requiredBytes: Long): Boolean {
        val statFs = StatFs(Environment.getDataDirectory().path)
        val availableBytes = statFs.availableBytes
        return availableBytes > requiredBytes
    }
}
