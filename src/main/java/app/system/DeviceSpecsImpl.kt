/*
 * Reads device specs from ActivityManager and the sysfs CPU files. When those files cannot be
 * read, it falls back to the runtime's processor count.
 */
package app.system

import android.app.ActivityManager
import android.content.Context
import java.io.File

class DeviceSpecsImpl(private val context: Context) : DeviceSpecs {

    private fun isCpuDirectory(file: File): Boolean {
        val name = file.name
        // Matches only names like cpu0 or cpu12, so entries such as cpufreq or online are not
        // counted.
        return Regex("cpu[0-9]+").matches(name)
    }

    // Counts the CPUs in a list such as "0-3,5"
    fun countCpuRange(range: String): Int {
        var count = 0
        for (part in range.split(",")) {
            count += when {
                part.contains("-") -> {
                    val bounds = part.split("-").map { it.toInt() }
                    // For "0-3,5", the part "0-3" adds 3 - 0 + 1 = 4 and the part "5" adds 1,
                    // giving 5.
                    bounds[1] - bounds[0] + 1
                }
                else -> 1
            }
        }
        return count
    }

    override fun getTotalMemory(): String {
        val activityManager: ActivityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        // Integer division by 1024 * 1024 turns bytes into whole megabytes and drops any
        // remainder, so 3221225472 bytes gives "3072 MB".
        return "${memoryInfo.totalMem / (1048576)} MB"
    }

    override fun getCpuCount(): Int? {
        return try {
            val dir = File("/sys/devices/system/cpu/")
            val files = dir.listFiles { pathname -> isCpuDirectory(pathname) }
            // listFiles returns null when the directory cannot be listed, and that case also falls
            // back to availableProcessors.
            files?.size ?: Runtime.getRuntime().availableProcessors()
        } catch (e: Exception) {
            Runtime.getRuntime().availableProcessors()
        }
    }

    override fun getOnlineCpuCount(): Int? {
        return try {
            val metadata = File("/sys/devices/system/cpu/online")
                .readText()
                .trim()
            // Any read or parse failure, such as a missing file or a malformed range, goes to the
            // catch below.
            countCpuRange(metadata)
        } catch (e: Exception) {
            Runtime.getRuntime().availableProcessors()
        }
    }

    override fun getAvailableMemory(): String {
        val activityManager: ActivityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        return "${memoryInfo.availMem / (1048576)} MB"
    }
}
